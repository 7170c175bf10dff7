/*
 * Shows Google Mobile Ads banners and native ads, and puts interstitials in front of click
 * handlers. The click wrapper compares the time since the last interstitial attempt with AD_TIME.
 * When that time has passed, it builds an ad tool from AdFactory and loads an interstitial in the
 * clicked view's Activity instead of running the click action; otherwise it runs the action. The
 * shared lastAdShowTIme timestamp applies that limit across every view using the wrapper. The
 * AdTools object keeps a first-launch flag in MMKV, sizes banners from their parent's width and
 * inflates native ads into a parent container.
 */
package com.galdaro.xloader.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.tencent.mmkv.MMKV
import com.galdaro.xloader.AD_FULL_FULL
import com.galdaro.xloader.AD_TIME
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BActivity

var lastTime  = 0L

/**
 * Starts at the time this file's top-level properties are initialized, so a click within AD_TIME
 * of that runs onClick rather than an interstitial.
 */
var lastAdShowTIme = System.currentTimeMillis()

fun View.setOnAdClickListener(onClick:(View)->Unit){
    setOnClickListener{
        Log.i("AdTools","点击事件")
        // Only an Activity context can host the interstitial; any other context goes straight to
        // onClick.
        if (it?.context is Activity){
            val nowTime = System.currentTimeMillis()
            val intervalTime = nowTime - lastAdShowTIme
            Log.i("AdTools","事件间隔=$intervalTime")
            // When the interval has passed, the caller's onClick is not invoked for this click;
            // the ad takes its place.
            if (intervalTime >= AD_TIME){
                val adTools = AdFactory.createAdTools()
                // The interstitial is shown on load only while interAdNum is zero or below;
                // otherwise the loaded ad is not shown.
                adTools.interAdLoadedListener = {
                    if (adTools.interAdNum<=0){
                        adTools.showInter()
                    }
                }
                // This click's interstitial is released once hidden or failed, so it stops reloading.
                adTools.interAdClosedListener = { adTools.destroy() }
                adTools.interAdErrorListener = { adTools.destroy() }
                // Both timestamps move before the load starts, so clicks made while the ad loads
                // or shows fall inside the interval and run onClick.
                lastAdShowTIme = nowTime
                lastTime = nowTime
                adTools.createInter(it.context as Activity,AD_FULL_FULL)
                // The toast appears at once, before the load finishes, and also when the load
                // later fails.
                Toast.makeText(it.context,context.getString(R.string.ad_will_display),Toast.LENGTH_SHORT).show()
            }else{
                onClick(it)
            }
        }else{
            onClick(it)
        }

    }
}

object AdTools {
    /**
     * lazy caches the first read, so isFirstUse stays true for the whole first process even though
     * the stored flag is cleared during that read.
     */
    val isFirstUse: Boolean by lazy { isFirstOpen() }

    val TAG = "ADTools"

    /**
     * Reads the first-open flag and clears it on the first call.
     */
    private fun isFirstOpen(): Boolean {
        // A missing key defaults to true, so a fresh install reports first open, and the write
        // below makes every later process read false.
        val isFirst = MMKV.defaultMMKV().decodeBool("isFistOpen", true)
        if (isFirst) {
            MMKV.defaultMMKV().encode("isFistOpen", false)
        }
        return isFirst
    }

    /**
     * 添加横幅广告
     */
    fun addBannerView(adParent: RelativeLayout, bannerAdID: String) {
        //添加横幅
        val adView = AdView(adParent.context)
        //设置横幅广告尺寸，可以根据需要改变
        adView.adSize = geneAdSize(adParent)
        //设置横幅广告单元id
        adView.adUnitId = bannerAdID
        // Only load failures are handled; they are logged and the empty AdView stays in the
        // parent.
        adView.adListener = object : AdListener() {
            //广告加载失败
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                Log.i(
                    "Ads",
                    "code=${error.code},cause=${error.cause},msg=${error.message},info=${error.responseInfo}"
                )
            }
        }
        adParent.addView(adView)
        // Start loading the ad in the background.
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * 根据控件的宽，生成横幅广告的尺寸
     */
    fun geneAdSize(parent: ViewGroup): AdSize {

        val wm = parent.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // A parent not yet laid out reports width 0, so the screen width is used; e.g. on a 1080
        // px screen at density 2.75 this gives 1080 / 2.75, truncated to 392 dp.
        val adWidth = if (parent.width.toFloat() == 0f) {
            outMetrics.widthPixels.toFloat()
        } else {
            parent.width.toFloat()
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            parent.context,
            (adWidth / density).toInt()
        )

    }

    //添加原生广告
    fun addNativeIdPre(activity: BActivity, adId: String, parent: ViewGroup) {
        // Native video ads start with sound on.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()
        val option = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        // Each loaded native ad goes to displayUnifiedNativeAd for this parent; failures are only
        // logged and leave the parent unchanged.
        val builder = AdLoader.Builder(activity, adId)
            .forNativeAd { unifiedNativeAd -> displayUnifiedNativeAd(parent, unifiedNativeAd) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    //加载失败
                    Log.i(
                        "Ads",
                        "code=${error.code},cause=${error.cause},msg=${error.message},info=${error.responseInfo}"
                    )
                }
            })
            .withNativeAdOptions(option)
            .build()
        builder.loadAd(AdRequest.Builder().build())
    }

    /** Populates a [NativeAdView] object with data from a given
     * [NativeAd].  */
    fun displayUnifiedNativeAd(parent: ViewGroup, unifiedNativeAd: NativeAd) {

        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent; the layout params below apply when it is added.
        val adView = inflater.inflate(R.layout.native_ad_layout, null) as NativeAdView
        val parames =  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)

        val tv_NativeAdTitle = adView.findViewById<TextView>(R.id.ad_title)
        val ad_media = adView.findViewById<MediaView>(R.id.ad_media)
        val tv_NativeAdCta = adView.findViewById<TextView>(R.id.ad_btn)
        val ad_icon_media = adView.findViewById<ImageView>(R.id.ad_icon_media)
        val native_ad_close = adView.findViewById<ImageView>(R.id.native_ad_close)
        // Set the ad assets.

        tv_NativeAdTitle.text = unifiedNativeAd.headline
        // Media is set only when present; a null icon leaves the ImageView with no drawable.
        unifiedNativeAd.mediaContent?.let {
            ad_media.setMediaContent(it)
        }

        tv_NativeAdCta.text = unifiedNativeAd.callToAction

        ad_icon_media.setImageDrawable(unifiedNativeAd.icon?.drawable)
        adView.headlineView = tv_NativeAdTitle
        adView.mediaView = ad_media
        adView.callToActionView = tv_NativeAdCta
        adView.iconView = ad_icon_media
        // Called after the asset views are registered, so they are bound to this ad.
        adView.setNativeAd(unifiedNativeAd)
        // Ensure that the parent view doesn't already contain an ad view.
        parent.removeAllViews()
        parent.visibility = View.VISIBLE
        // Closing hides the ad and its container but neither removes nor destroys them; a later
        // display call clears the parent with removeAllViews.
        native_ad_close.setOnClickListener {
            adView.visibility = View.GONE
            parent.visibility = View.GONE
        }
        // Place the AdView into the parent.
        parent.addView(adView, parames)
    }

    fun interstitialAd(activity: BActivity, adId: String) {
        // Only builds the request; no ad is loaded here.
        val adRequest = AdRequest.Builder().build()
    }

    private fun initializePlayer(context: Context, url: String): View {
        // Load the media file
        val player = VideoView(context)
        player.setVideoURI(Uri.parse(url))
        // The prepared listener does nothing and start is called at once; the returned view still
        // has to be added to a layout.
        player.setOnPreparedListener {
        }
        player.start()
        return player
    }

    private fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel; 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * @param activity BActivity
     * @param adId String
     * @param cancelFistUse Boolean
     */
    fun addInterstitialAd(activity: BActivity,adId:String,cancelFistUse:Boolean = false,){
    }
}
