/*
 * Robolectric tests for ad handling. They cover choosing the ad platform from the SDK version the
 * stub server reports, the tools AdFactory builds for that platform, the home-page GIF ad that
 * gives way to a native ad after two clicks, and the six-minute gate that setOnAdClickListener
 * puts in front of clicks. Every test that changes server or MMKV state puts it back in finally,
 * so later tests start from the MAX platform.
 */
package com.galdaro.xloader

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.applovin.mediation.ads.MaxAdView
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.AlAdTools
import com.galdaro.xloader.util.IsAdTools
import com.galdaro.xloader.util.lastAdShowTIme
import com.galdaro.xloader.util.setOnAdClickListener
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class AdsTest : AppTest() {
    /**
     * Points the server at a new SDK version, then polls adSdk() until obtainAdSdk() returns the
     * wanted platform. It then stores that platform as defaultAdPlatform.
     */
    private fun choose(version: String, platform: AdPlatform) {
        server.setAdSdkVersion(version)
        // asked again until it holds: the start's own request may still answer the old choice
        waitFor {
            DownloadApp.app.adSdk()
            Thread.sleep(200)
            ShadowLooper.idleMainLooper()
            DownloadApp.app.obtainAdSdk() == platform
        }
        defaultAdPlatform = DownloadApp.app.obtainAdSdk() // what the next start reads
    }

    private fun homeAd(): Pair<MainActivity, ViewGroup> {
        // Marks an ad as just shown so the click gate does not put an ad in front of the home page
        // while it starts.
        lastAdShowTIme = System.currentTimeMillis()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = main.currentHomeFragment.homePageFragment
        val slot = page.requireView().findViewById<ViewGroup>(R.id.flAd)
        // The slot fills asynchronously once the home ad request answers, so the method waits for
        // a child view.
        waitFor { slot.childCount > 0 }
        return main to slot
    }

    @Test
    fun platformFromServerSdkCallsAndHomeGifAd() {
        // Clears the stored click count so the two-click limit below counts from zero.
        MMKV.defaultMMKV().removeValueForKey("clickAdNum")
        server.setHomeAd(server.baseUrl() + "ad.gif", "market://details?id=com.example.ad")
        try {
            choose("2", AdPlatform.IS)
            assertEquals("setting_banner", AD_BANNER_SETTING) // IDs follow the platform in force
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val tools = AdFactory.createAdTools()
            // Under version "2" the factory must hand out the IronSource tools.
            assertTrue(tools is IsAdTools)
            var failed = false
            tools.interAdErrorListener = { failed = true }
            tools.createInter(activity, AD_FULL_FULL)
            // The test passes once the error listener fires, which shows the interstitial request
            // was made.
            waitFor { failed }
            val banner = FrameLayout(activity)
            tools.createBanner(activity, banner, AD_BANNER_SETTING)
            assertTrue(banner.getChildAt(0) is IronSourceBannerLayout)

            // the own GIF ad until it was clicked twice, then the native ad
            val (main, slot) = homeAd()
            val gif = slot.children.single() as ImageView
            // Each click must open the ad's market link in the Play Store package
            // com.android.vending.
            repeat(2) {
                gif.performClick()
                val open = shadowOf(main).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, open.action)
                assertEquals("market://details?id=com.example.ad", open.dataString)
                assertEquals("com.android.vending", open.`package`)
            }
            // A fresh home page after the second click must show the IronSource banner in place of
            // the GIF.
            val (_, slot2) = homeAd()
            assertTrue(slot2.getChildAt(0) is IronSourceBannerLayout)

            // Switching back to version "1" must change both the tools class and
            // AD_BANNER_SETTING.
            choose("1", AdPlatform.MAX)
            val max = AdFactory.createAdTools()
            assertTrue(max is AlAdTools)
            max.createBanner(activity, banner, AD_BANNER_SETTING)
            assertTrue(banner.children.any { it is MaxAdView })
            assertEquals("YOUR_MAX_BANNER_SETTING_ID", AD_BANNER_SETTING)
        } finally {
            // These steps undo everything the test changed on the server and in MMKV.
            server.clearHomeAd()
            server.setAdSdkVersion("1")
            MMKV.defaultMMKV().removeValueForKey("adSdk")
            MMKV.defaultMMKV().removeValueForKey("clickAdNum")
            defaultAdPlatform = AdPlatform.MAX
        }
    }

    @Test
    fun adClickPassesExceptOncePerSixMinutes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicks = 0
        val view = View(activity).apply { setOnAdClickListener { clicks++ } }
        // Half of Long.MIN_VALUE puts the last show far in the past, yet now minus it still fits
        // in a Long without overflow.
        lastAdShowTIme = Long.MIN_VALUE / 2
        view.performClick()
        // The first click is held back for an ad. The user sees the ad_will_display toast, and the
        // click does not reach the listener.
        assertEquals(0, clicks)
        assertEquals(activity.getString(R.string.ad_will_display), ShadowToast.getTextOfLatestToast())
        // The held-back click stamped a new show time, so an immediate second click passes.
        view.performClick()
        assertEquals(1, clicks)
        // 359 seconds is one second under six minutes, so the click passes.
        lastAdShowTIme = System.currentTimeMillis() - 359_000
        view.performClick()
        assertEquals(2, clicks)
        val now = System.currentTimeMillis()
        // Exactly 360 seconds closes the gate again. The click is swallowed, and lastAdShowTIme is
        // reset to a time no earlier than now.
        lastAdShowTIme = now - 360_000
        view.performClick()
        assertEquals(2, clicks)
        assertTrue(lastAdShowTIme >= now)

        // outside an activity no interstitial can show, so the click always passes
        lastAdShowTIme = Long.MIN_VALUE / 2
        View(activity.applicationContext).apply { setOnAdClickListener { clicks++ } }.performClick()
        assertEquals(3, clicks)
    }
}
