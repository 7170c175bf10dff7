// Stands in for the IronSource mediation SDK (com.ironsource.mediationsdk), which is not served: an ad
// service that never has an ad. Load failures arrive on the main looper, as the SDK's callbacks do, so
// listeners set right after a load call still hear of them.
package com.ironsource.mediationsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

object IronSource {
    enum class AD_UNIT { INTERSTITIAL, BANNER }

    private val noFill = IronSourceError("No ads to show")
    private var interstitialListener: InterstitialListener? = null

    /**
     * Calls listener at once, before returning; the SDK calls it when initialization completes.
     */
    fun init(activity: Activity, appKey: String, listener: () -> Unit, vararg adUnits: AD_UNIT) {
        listener()
    }

    fun onResume(activity: Activity) {
    }

    fun onPause(activity: Activity) {
    }

    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity)

    fun loadBanner(banner: IronSourceBannerLayout?, placementName: String) {
        Handler(Looper.getMainLooper()).post { banner?.bannerListener?.onBannerAdLoadFailed(noFill) }
    }

    fun destroyBanner(banner: IronSourceBannerLayout?) {
        banner?.isDestroyed = true
    }

    fun setInterstitialListener(listener: InterstitialListener) {
        interstitialListener = listener
    }

    fun loadInterstitial() {
        Handler(Looper.getMainLooper()).post { interstitialListener?.onInterstitialAdLoadFailed(noFill) }
    }

    /**
     * Always false here; the SDK returns true once an interstitial has loaded.
     */
    fun isInterstitialReady() = false

    fun isInterstitialPlacementCapped(placementName: String) = false

    fun showInterstitial(placementName: String) {
    }
}
