// Stands in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads.nativead), which is not
// served: a plain FrameLayout (the root of layout native_ad_layout).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var mediaView: MediaView? = null
    var callToActionView: View? = null
    var iconView: View? = null

    /**
     * Empty here; the SDK binds the ad to this view.
     */
    fun setNativeAd(nativeAd: NativeAd) {
    }
}
