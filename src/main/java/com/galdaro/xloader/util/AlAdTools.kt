/*
 * Implements IAdTool on the AppLovin MAX SDK, running a banner, an interstitial and a native ad
 * for an activity. The create methods are called once initSdk's result callback has run. Each
 * create method stores its ad object in a field, and the later refresh, show and destroy calls
 * read that field. Banner and native ads are put into containers that the caller supplies once
 * they load. The interstitial loads again by itself after it is hidden or fails, and reports each
 * event through the listeners inherited from IAdTool.
 */
package com.galdaro.xloader.util

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.safedk.android.internal.special.SpecialsBridge
import com.galdaro.xloader.R
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * Log tag shared by every message in this file.
 */
val altag = "altag"

class AlAdTools :IAdTool(){
    private lateinit var interstitialAd: MaxInterstitialAd
    /**
     * Count of interstitial load failures in a row, reset to 0 on a successful load; it is a
     * Double so it goes straight into pow.
     */
    private var retryAttempt = 0.0
    private var adView: MaxAdView? = null
    /**
     * The native ad now shown, kept so it can be destroyed when the next one loads.
     */
    private var nativeAd: MaxAd? = null
    private lateinit var nativeAdLoader: MaxNativeAdLoader

    /**
     * Does nothing while no banner exists; the extra parameter is set before stopAutoRefresh so
     * that the stop call already sees it.
     */
    fun stopRefreshBanner() {
        adView?.apply {
            setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            stopAutoRefresh()
        }
        Log.i(altag,"bannner stopRefreshBanner")
    }

    fun startRefreshBanner() {
        adView?.apply {
            startAutoRefresh()
        }
        Log.i(altag,"bannner startRefreshBanner")
    }

    fun showInterstitialAd() {
        // interstitialAd is lateinit, so createInter must have run first; when no ad is ready yet
        // this does nothing and starts no load.
        if (interstitialAd.isReady) {
            interstitialAd.showAd()
        }
    }

    override fun initSdk(
        activity: Activity, result: () -> Unit
    ) {
        // The mediation provider is set before initializeSdk; result runs only from the SDK's
        // completion callback.
        AppLovinSdk.getInstance(activity).mediationProvider = "max"
        AppLovinSdk.getInstance(activity).initializeSdk {
            Log.i(altag,"Applovin sdk 初始化，开始加载广告")
            result.invoke( )
        }
    }

    override fun createBanner(
        activity: Activity,
        bannerContainer: ViewGroup,
        name: String
    ) {
        adView = MaxAdView(name,activity)
        adView!!.setListener(object :MaxAdViewAdListener{
            override fun onAdLoaded(ad: MaxAd?) {
                Log.i(altag,"banner onAdLoaded")
                val usedWidth: Int = bannerContainer.width
                val heightPx: Int = usedWidth * (ad?.size?.height)!! / ad!!.size.width
                // The container was hidden in createBanner and is shown only here, so a banner
                // that never loads leaves it GONE.
                bannerContainer.visibility = View.VISIBLE
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                Log.i(altag,"banner onAdDisplayed")
            }

            override fun onAdHidden(ad: MaxAd?) {
                Log.i(altag,"bannner onAdHidden")
            }

            override fun onAdClicked(ad: MaxAd?) {
                Log.i(altag,"banner onAdClicked")
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                Log.i(altag,"banner onAdLoadFailed,error="+error?.code+","+error?.message)
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                Log.i(altag,"banneronAdDisplayFailed,error="+error?.code+","+error?.message)
            }

            override fun onAdExpanded(ad: MaxAd?) {
                Log.i(altag,"banner onAdExpanded")
            }

            override fun onAdCollapsed(ad: MaxAd?) {
                Log.i(altag,"banner onAdCollapsed")
            }

        })

        // Fixed banner height taken from DisplayUtil.dip2px(activity, 50f); width matches the
        // container.
        val heightPx: Int = DisplayUtil.dip2px(activity, 50f)


        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
        adView?.layoutParams = layoutParams
        adView?.setBackgroundColor(activity.getColor(R.color.bg_ad_color))
        bannerContainer.addView(adView)
        // The view is attached and the container hidden before loadAd, so onAdLoaded can reveal
        // it.
        bannerContainer.visibility = View.GONE
        adView?.loadAd()
    }

    override fun createInter(
        activity: Activity ,
        name: String
    ) {
        Log.i(altag,"createInter unitId=$name")
        interstitialAd = MaxInterstitialAd(name, activity)
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                // Interstitial ad is ready to show. isReady() will now return 'true'
                retryAttempt = 0.0
                // Notifies the caller, then increments the inherited interAdNum count of loaded
                // interstitials.
                interAdLoadedListener?.invoke()
                interAdNum++
                Log.i(altag,"onAdLoaded intel")
            }

            override fun onAdDisplayed(ad: MaxAd?) {}

            override fun onAdHidden(ad: MaxAd?) {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd()
                // Loading of the next ad has already started when the caller hears of the close.
                interAdClosedListener?.invoke()
                Log.i(altag,"onAdHidden intel")
            }

            // Interstitial ad failed to load
            // Retry with exponentially higher delays up to a maximum delay of 64 seconds
            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                // Wait is 2^min(6, attempts) seconds: the first failure waits 2 s, the third 8 s,
                // the sixth and later 64 s, until a load succeeds and resets the count.
                retryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())
                // Handler() posts the retry to the looper of the thread running this callback.
                Handler().postDelayed({ interstitialAd.loadAd() }, delayMillis)
                interAdErrorListener?.invoke()
                Log.i(altag,"onAdLoadFailed intel error="+error?.message+",code="+error?.code)
            }

            // A display failure loads again at once, with no backoff, and reports through the same
            // error listener as load failures.
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                // Interstitial ad failed to display. Load the next ad.
                interstitialAd.loadAd()
                interAdErrorListener?.invoke()
                Log.i(altag,"onAdDisplayFailed intel")
            }

            override fun onAdClicked(ad: MaxAd?) {}
        })

        // Load the first ad
        interstitialAd.loadAd()
    }

    override fun createNative(
        activity: Activity,
        nativeAdContainer: ViewGroup,
        unitId: String
    ) {
        nativeAdLoader = MaxNativeAdLoader (unitId, activity )
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded( nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // The earlier native ad is destroyed before the new one is stored, so at most one
                // is held.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd)
                }
                // Save ad for cleanup
                nativeAd = ad
                // Add ad view to view.
                nativeAdContainer.removeAllViews()

                val aspectRatio = nativeAd?.nativeAd?.mediaContentAspectRatio
                // When the media aspect ratio is null, no view is added and the container stays
                // empty after removeAllViews.
                aspectRatio?.apply {
                    Log.i(altag,"onNativeAdLoaded aspectRatio=$aspectRatio,width=${nativeAdContainer.width},height=${(nativeAdContainer.width*aspectRatio).toInt()}")
                    // Height is width divided by the ratio: a 1080 px wide container with ratio
                    // 1.5 gives 720 px.
                    val lp = ViewGroup.LayoutParams(
                        nativeAdContainer.width ,  (nativeAdContainer.width/aspectRatio).toInt())
                    nativeAdContainer.addView(nativeAdView,lp)
                }
                Log.i(altag,"onNativeAdLoaded")
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.i(altag,"onNativeAdLoadFailed error=${error.message}")
            }


            override fun onNativeAdClicked(ad: MaxAd) {
                Log.i(altag,"onNativeAdLoadFailed")
            }
        })
        nativeAdLoader.loadAd()
    }

    /**
     * Releases the banner view and the interstitial. The native loader is left as it is.
     */
    override fun destroy() {
        adView?.apply {
            SpecialsBridge.maxAdViewDestroy(this)
        }
        // The isInitialized check stops the lateinit exception when createInter never ran.
        if (::interstitialAd.isInitialized) interstitialAd.destroy()
    }

    override fun onStopBanner() {
        stopRefreshBanner()
    }

    override fun onRestartBanner() {
        startRefreshBanner()
    }

    override fun showInter() {
        showInterstitialAd()
    }
}
