/*
 * Implements the ad contract on the IronSource SDK. initSdk should run first; it initialises the
 * interstitial and banner units with the app key and calls back when done. Banner and native
 * creation share one path: they store the activity, container, placement name and size in lateinit
 * fields, then createBanner2 builds, attaches, listens to and loads the view, and onRestartBanner
 * later reuses those fields. createInter loads an interstitial, remembers the placement name that
 * showInter passes on, and routes SDK events to the inherited listeners.
 */
package com.galdaro.xloader.util

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

/**
 *ironsource的api
 */
const val ISAPPKEY = "YOUR_IRONSOURCE_APP_KEY" // app-key
const val istag = "istag"

class IsAdTools : IAdTool() {
    lateinit var bannerActivity: Activity
    var banner: IronSourceBannerLayout? = null
    lateinit var bannerContainer: ViewGroup
    lateinit var bannerSize: ISBannerSize
    lateinit var bannerName: String
    /**
     * This is the placement name set by createInter; showInter does nothing while it is null.
     */
    private var intelName: String? = null


    override fun initSdk(activity: Activity, result:()->Unit) {
        IronSource.init(
            activity,
            ISAPPKEY,{
                Log.i(istag, "ISAdTools 初始化完成")
                result.invoke()
            },IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)

    }

    companion object{
        /**
         * Runs the SDK's integration check for the activity and needs no instance state.
         */
        fun verifyIsAdTools(activity: Activity) {
            IntegrationHelper.validateIntegration(activity)
        }
    }

    //region banner 相关
    override fun createBanner(
        activity: Activity,
        bannerContainer: ViewGroup,
        name: String
    ) {
        this.bannerActivity = activity
        this.bannerContainer = bannerContainer
        this.bannerName = name
        this.bannerSize = ISBannerSize.LARGE
        createBanner2()

    }

    /**
     * Native ads here are banners in RECTANGLE size, going through the same path as createBanner,
     * which uses LARGE.
     */
    override fun createNative(activity: Activity, nativeAdContainer: ViewGroup, unitId: String) {
        this.bannerActivity = activity
        this.bannerContainer = nativeAdContainer
        this.bannerName = unitId
        this.bannerSize = ISBannerSize.RECTANGLE
        createBanner2()
    }

    /**
     * createBanner or createNative must run first, or reading the lateinit fields throws. Each
     * call creates a new banner and inserts it at index 0 of the container, full width and content
     * height.
     */
    fun createBanner2() {
        banner = IronSource.createBanner(bannerActivity, bannerSize)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bannerContainer.addView(banner, 0, params)

        banner?.apply {
            bannerListener = object : BannerListener {
                override fun onBannerAdLoaded() {
                    Log.i(istag, "onBannerAdLoaded")
                }

                override fun onBannerAdLoadFailed(error: IronSourceError?) {
                    Log.i(istag, "onBannerAdLoadFailed error=${error?.errorMessage}")
                }

                override fun onBannerAdClicked() {
                    Log.i(istag, "onBannerAdClicked")
                }

                override fun onBannerAdScreenPresented() {
                    Log.i(istag, "onBannerAdScreenPresented")
                }

                override fun onBannerAdScreenDismissed() {
                    Log.i(istag, "onBannerAdScreenDismissed")
                }

                override fun onBannerAdLeftApplication() {
                    Log.i(istag, "onBannerAdLeftApplication")
                }
            }
        }

        // The load starts only after the listener is set, so the listener is in place before
        // results arrive.
        IronSource.loadBanner(banner, bannerName)
    }

    /**
     * 插屏广告
     */
    override fun createInter(activity: Activity, name: String) {
        // Each call installs a new SDK-wide interstitial listener, replacing any earlier one.
        IronSource.loadInterstitial()
         intelName =  name

        IronSource.setInterstitialListener(object :InterstitialListener{
            override fun onInterstitialAdReady() {
                interAdLoadedListener?.invoke()
                // interAdNum counts ready events and is bumped after the loaded listener has run.
                interAdNum += 1
                Log.i(istag, "onInterstitialAdReady")
            }

            // Load failures and show failures both go to the same error listener.
            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                interAdErrorListener?.invoke()
                Log.i(istag, "onInterstitialAdReady error=${error?.errorMessage}")
            }

            override fun onInterstitialAdOpened() {
                Log.i(istag, "onInterstitialAdOpened")
            }

            override fun onInterstitialAdClosed() {
                interAdClosedListener?.invoke()
                Log.i(istag, "onInterstitialAdClosed")
            }

            override fun onInterstitialAdShowSucceeded() {
                Log.i(istag, "onInterstitialAdShowSucceeded")
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                interAdErrorListener?.invoke()
                Log.i(istag, "onInterstitialAdShowFailed")
            }

            override fun onInterstitialAdClicked() {
                Log.i(istag, "onInterstitialAdClicked")
            }

        })



    }

    /**
     * 展示插屏广告
     */
    fun showInterstitialAd(name: String) {
        // An ad is shown only when the SDK reports one loaded; otherwise the call is dropped
        // without notice.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(name)
        }
    }

    /**
     * Returns true when the SDK reports this placement as capped.
     */
    fun checkInterstitial(name:String):Boolean{
       val isCaped =  IronSource.isInterstitialPlacementCapped(name)

        return isCaped
    }

    override fun showInter() {
        intelName?.let {
            showInterstitialAd(it)
        }
    }

    /**
     * Rebuilds only when a banner exists and has been destroyed, e.g. after onStopBanner, using
     * the stored activity, container, size and name.
     */
    override fun onRestartBanner() {
        if (banner != null && banner!!.isDestroyed) {
            createBanner2()
        }
    }

    /**
     * Stopping destroys the banner instead of pausing it, which is why onRestartBanner recreates
     * it.
     */
    override fun onStopBanner() {
        destroy()
    }

    /**
     * The banner reference is kept after destruction so onRestartBanner can check isDestroyed.
     */
    override fun destroy() {
        IronSource.destroyBanner(banner)
    }


}
