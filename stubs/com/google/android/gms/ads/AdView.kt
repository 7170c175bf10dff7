// Stands in for Google Mobile Ads' AdView (com.google.android.gms.ads), which is not served: an empty
// banner whose loads always fail with no fill, on the main looper as the SDK reports them.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

/**
 * Google Mobile Ads throws when adSize or adUnitId is set a second time; this stub allows it.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError.noFill) }
    }
}
