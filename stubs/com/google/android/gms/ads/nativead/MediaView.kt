// Stands in for Google Mobile Ads' MediaView (com.google.android.gms.ads.nativead), which is not
// served: a plain FrameLayout (layout native_ad_layout inflates it).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Does nothing here, while Google Mobile Ads shows the ad's image or video.
     */
    fun setMediaContent(mediaContent: MediaContent) {
    }
}
