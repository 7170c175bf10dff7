/*
 * Exercises danmu comments end to end against the stub server. The app registers, loads its word
 * list, and masks a rude comment on the home page. The test then likes, reports, follows a link
 * and sends a comment, checking that the masked text also reaches the download page, the player
 * and a rebuilt home view. DanMuView keeps its models in the private lists waiting and shown,
 * which the helpers read by reflection. Touches are sent as raw MotionEvents once a comment is on
 * screen.
 */
package com.galdaro.xloader

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import com.anbetter.danmuku.DanMuView
import com.anbetter.danmuku.model.DanMuModel
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xlib.DanmuBean
import com.galdaro.xlib.fuckWords
import com.galdaro.xloader.activity.DanmuUtil
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.activity.VideoPlayActivity
import com.galdaro.xloader.dialog.DanmuReportDialog
import com.galdaro.xloader.util.lastAdShowTIme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class DanmuTest : AppTest() {
    @Suppress("UNCHECKED_CAST")
    private fun models(dmv: View) = listOf("waiting", "shown").flatMap {
        DanMuView::class.java.getDeclaredField(it).apply { isAccessible = true }.get(dmv) as List<DanMuModel>
    }

    private fun texts(dmv: View) = models(dmv).map { it.text.toString() }

    private fun serverList(): List<DanmuBean> =
        DefaultHttpClient.instance.api().danmuList(1).blockingFirst().`object`!!.pageData!!

    /** Touches the danmu showing [text] once it runs on screen, as a finger would. */
    private fun touch(dmv: View, text: String) {
        val shown = DanMuView::class.java.getDeclaredField("shown").apply { isAccessible = true }
        var m: DanMuModel? = null
        // Polls at most 600 times with 100 ms of looper time each, so a comment has 60 simulated
        // seconds to appear. x < width - 5 means it has entered the view from the right.
        for (i in 0 until 600) {
            @Suppress("UNCHECKED_CAST")
            m = (shown.get(dmv) as List<DanMuModel>).firstOrNull { it.text.toString() == text && it.x < dmv.width - 5 }
            if (m != null) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        val now = SystemClock.uptimeMillis()
        // Touching 2 px inside the comment's top-left corner lands on it. If the comment never
        // appeared, m!! fails here.
        dmv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, m!!.x + 2, m.y + 2, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun danmuShownMaskedSentLikedReportedAndLinked() {
        // The app must register and receive a token before danmu can be sent, liked or reported.
        DownloadApp.app.register()
        waitFor { UserInfo.token != null }
        // The nano time makes the comment unique on the server across runs, so the checks below
        // find only this one.
        val rude = "buy spam now ${System.nanoTime()}"
        val masked = rude.replace("spam", "***")
        server.addStory(rude)
        server.addStory("example.com/promo")
        // A fresh LiveData drops any danmu a previous test left behind.
        DanmuUtil.danmulist = MutableLiveData()
        lastAdShowTIme = System.currentTimeMillis()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Masking can only happen after the word list from the server contains "spam".
        waitFor { fuckWords.contains("spam") }
        DanmuUtil.obtainDanmu()
        val page = main.currentHomeFragment.homePageFragment
        val dmv = page.requireView().findViewById<View>(R.id.dmv)
        waitFor { masked in texts(dmv) }
        // Only the masked form is shown. The text held by the server stays unmasked, as the
        // summary checks below show.
        assertFalse(texts(dmv).any { "spam" in it })

        // like once
        touch(dmv, masked)
        val pop = page.danmuHandlePop
        assertTrue(pop.isShowing)
        pop.contentView.findViewById<View>(R.id.ivLike).performClick()
        waitFor { pop.current.myLike == 1L }
        // A second tap on like must not add another like: the server keeps likes and myLike at 1.
        pop.contentView.findViewById<View>(R.id.ivLike).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val liked = serverList().first { it.summary == rude }
        assertEquals(1L, liked.likes)
        assertEquals(1L, liked.myLike)

        // report: a reason is required, then thanks and the server drops it
        touch(dmv, masked)
        pop.contentView.findViewById<View>(R.id.ivReport).performClick()
        val report = ShadowDialog.getLatestDialog() as DanmuReportDialog
        // An empty reason is refused, and the dialog stays open.
        report.findViewById<View>(R.id.tvSubmit).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(report.isShowing)
        report.findViewById<EditText>(R.id.editText).setText("rude words")
        report.findViewById<View>(R.id.tvSubmit).performClick()
        waitFor { !report.isShowing }
        assertEquals(main.getString(R.string.thank_for_report), ShadowToast.getTextOfLatestToast())
        // Once reported, the comment is no longer in the server's list.
        assertTrue(serverList().none { it.summary == rude })

        // a link danmu opens its page in the browser
        pop.dismiss()
        touch(dmv, "example.com/promo")
        val link = pop.contentView.findViewById<View>(R.id.ivLink)
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val web = main.currentHomeFragment.webViewFragment.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("https://example.com/promo", shadowOf(web).lastLoadedUrl)
        pop.dismiss()

        // send: blank is ignored; text reaches the server and comes back in the list
        main.currentHomeFragment.webViewFragment.requireView().findViewById<View>(R.id.iv_home).performClick()
        ShadowLooper.idleMainLooper()
        page.requireView().findViewById<View>(R.id.tvSend).performClick()
        val send = page.danmuSendPop
        assertTrue(send.isShowing)
        val said = "hello ${System.nanoTime()}"
        send.contentView.findViewById<EditText>(R.id.ed).setText("   ")
        // Whitespace alone is not sent, so the pop-up stays open.
        send.contentView.findViewById<View>(R.id.ib).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(send.isShowing)
        send.contentView.findViewById<EditText>(R.id.ed).setText(said)
        send.contentView.findViewById<View>(R.id.ib).performClick()
        waitFor { !send.isShowing }
        // A sent comment shows locally and is stored on the server.
        assertTrue(said in texts(dmv))
        assertTrue(serverList().any { it.summary == said })

        // download page and player show the masked danmu too
        lastAdShowTIme = System.currentTimeMillis()
        main.findViewById<View>(R.id.ivDownload).performClick()
        ShadowLooper.idleMainLooper()
        // The download page, at fragments[0], has its own DanMuView fed with the same danmu.
        assertTrue(masked in texts(main.fragments[0].requireView().findViewById(R.id.dmv)))
        // The player is started on a file that does not exist, which is enough for its danmu view
        // to fill.
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java,
            Intent().putExtra("file", Uri.parse("file:///none.mp4")).putExtra("fileName", "v.mp4"))
            .setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(masked in texts(player.findViewById(R.id.dmv)))
        player.finish()

        // a new view of the home page is wired to the danmu again
        val windows = main.currentHomeFragment.childFragmentManager
        // Detaching and attaching the fragment builds a new view. The new DanMuView must be fed
        // again without another obtainDanmu call.
        windows.beginTransaction().detach(page).commitNow()
        windows.beginTransaction().attach(page).commitNow()
        waitFor { masked in texts(page.requireView().findViewById(R.id.dmv)) }
    }
}
