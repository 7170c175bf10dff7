/*
 * Covers the app's start. The splash waits 7 s, then routes to the help guide on a first run or to
 * MainActivity once the agreement is read. Guest registration stores the token in MMKV, UserInfo
 * and MyInterceptor. The home screen gets its window, sensitive words and ad setting from the
 * server. The per-minute danmu polling runs on a TestScheduler installed as RxJava's computation
 * scheduler for the whole class, so tests move it with advanceTimeBy. The last two tests stop the
 * server or plant an unknown token to check that polling survives a failure and registers again on
 * code 1000.
 */
package com.galdaro.xloader

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galdaro.xlib.MyInterceptor
import com.galdaro.xlib.fuckWords
import com.galdaro.xloader.activity.DanmuUtil
import com.galdaro.xloader.activity.HelpTipActivity
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.activity.PersonProfileActivity
import com.galdaro.xloader.activity.SplashShowActivity
import com.galdaro.xloader.util.RoomUtil
import com.tencent.mmkv.MMKV
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.galdaro.stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The start, the first run and the guest account. */
class StartTest : AppTest() {
    companion object {
        /** The per-minute real-time danmu interval runs on this clock. */
        val clock = TestScheduler()

        @BeforeClass
        @JvmStatic
        fun seed() {
            server.addStory("hello from the server")
            // Must be set before any Rx interval is created; an interval created earlier keeps the
            // real computation scheduler.
            RxJavaPlugins.setComputationSchedulerHandler { clock }
        }

        @AfterClass
        @JvmStatic
        fun unseed() {
            // Removing the handler keeps the test clock out of later test classes.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    private val mmkv get() = MMKV.defaultMMKV()

    /** Starts the splash, lets its 7 s pass and returns the screen it opens. */
    private fun splashNext(): Intent {
        val splash = Robolectric.buildActivity(SplashShowActivity::class.java).setup().get()
        // Eight seconds of looper time passes the splash's 7 s, so it finishes and starts its next
        // screen.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstStartShowsHelpRegistersGuestAndOpensProfile() {
        val next = splashNext()
        assertEquals(HelpTipActivity::class.java.name, next.component?.className)
        // DownloadApp.onCreate fetched the danmu list
        waitFor { DanmuUtil.danmulist.value.orEmpty().isNotEmpty() }

        val help = Robolectric.buildActivity(HelpTipActivity::class.java, next).setup().get()
        waitFor { mmkv.decodeString("userToken") != null }
        // The stored token, MyInterceptor's token and UserInfo must all agree, so requests carry
        // the token that was persisted.
        assertEquals(mmkv.decodeString("userToken"), MyInterceptor.token)
        assertEquals(UserInfo.userInfo, mmkv.decodeParcelable("userInfo", com.galdaro.xlib.UserBean::class.java))

        val vp = help.binding.vp
        // Each ivNext click moves the pager one page. After three clicks it is on page 3, where
        // tvNext ends the guide.
        for (page in 1..3) {
            vp.findViewById<View>(R.id.ivNext).performClick()
            assertEquals(page, vp.currentItem)
        }
        vp.findViewById<TextView>(R.id.tvNext).performClick()
        assertTrue(mmkv.decodeBool("isReadAgreement", false))
        // PersonProfileActivity was started after MainActivity, so it is popped first.
        val profile = shadowOf(help).nextStartedActivity // the last started, over MainActivity
        assertEquals(PersonProfileActivity::class.java.name, profile.component?.className)
        assertEquals(MainActivity::class.java.name, shadowOf(help).nextStartedActivity.component?.className)
        // The default passed here is true, so this only passes if the extra is present and false.
        assertFalse(profile.getBooleanExtra("isSetting", true))
        assertTrue(help.isFinishing)

        // the stored agreement holds for the next start
        assertEquals(MainActivity::class.java.name, splashNext().component?.className)
    }

    @Test
    fun withAgreementReadStartOpensHomeWithWindowAndWords() {
        mmkv.encode("isReadAgreement", true)
        val next = splashNext()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The list is cleared first, so the later equality can only come from the server's answer.
        fuckWords.clear()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Room, opened from the shipped database, holds the home window row
        val windows = RoomUtil.db.webWindowDao().getAll()
        // The shipped database holds exactly one window, titled with home_page, and a lookup by
        // its id returns the same row.
        assertEquals(listOf(main.getString(R.string.home_page)), windows.map { it.title })
        assertEquals(windows[0].title, RoomUtil.db.webWindowDao().getWindowById(windows[0].id).title)
        waitFor { main.binding.tvWindow.text.toString() == "1" }
        // the sensitive words arrived from the server
        waitFor { fuckWords == server.sensitiveWords() }
        // the ad platform came from the server
        waitFor { mmkv.decodeString("adSdk") == "1" }
    }

    @Test
    fun splashLeftEarlyOpensNothing() {
        val splash = Robolectric.buildActivity(SplashShowActivity::class.java).setup()
        // Back is pressed and the splash destroyed before its 7 s pass; the delayed start must not
        // fire afterwards.
        splash.get().onBackPressedDispatcher.onBackPressed()
        splash.pause().stop().destroy()
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun realTimeDanmuPollsOnAfterAFailedRequest() {
        val port = server.port()
        // With the server down, the next minute's poll fails and shows a toast. A new server on
        // the same port then replaces it.
        server.stop()
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        waitFor { ShadowToast.shownToastCount() > 0 }
        server = StubServer.start(port)
        // the new server knows no token: the next poll answers 1000 and the app registers again
        val before = UserInfo.token
        // Each check advances another minute, so polling keeps running until a poll gets 1000 and
        // the token changes.
        waitFor { clock.advanceTimeBy(1, TimeUnit.MINUTES); UserInfo.token != before }
    }

    @Test
    fun realTimeDanmuAnsweringCode1000RegistersAgain() {
        UserInfo.saveToken("unknown-to-server")
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        waitFor { UserInfo.token != "unknown-to-server" }
        assertNotEquals(null, UserInfo.token)
        // The new token must reach MMKV and MyInterceptor, not only UserInfo.
        assertEquals(UserInfo.token, mmkv.decodeString("userToken"))
        assertEquals(UserInfo.token, MyInterceptor.token)
    }
}
