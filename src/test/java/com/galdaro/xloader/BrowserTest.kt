/*
 * Drives the in-app browser through MainActivity with Robolectric's WebView shadow. No real page
 * loads, so the tests call the WebViewClient and WebChromeClient callbacks a page would trigger.
 * They then check loading and search, history, host and bookmark records in Room, the no-trace
 * mode, back and forward navigation, links to other apps, new windows, VIEW intents, and the
 * feedback mail. The controller field holds the activity so that newIntent can reach the running
 * instance.
 */
package com.galdaro.xloader

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.dialog.NoResDialog
import com.galdaro.xloader.fragment.HomePageFragment
import com.galdaro.xloader.fragment.WebViewFragment
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.lastAdShowTIme
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class BrowserTest : AppTest() {
    /**
     * Runs every task due on the main looper within the next two seconds of simulated time, enough
     * for posted UI updates and delays.
     */
    private fun settle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    private lateinit var controller: ActivityController<MainActivity>

    /** Starts MainActivity and opens [url] from the home page's search box. */
    private fun open(url: String): MainActivity {
        // A fresh show time keeps the ad click gate from holding up the search.
        lastAdShowTIme = System.currentTimeMillis()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        settle()
        val ed = main.currentHomeFragment.homePageFragment.requireView().findViewById<EditText>(R.id.ed_search)
        ed.setText(url)
        // IME_ACTION_SEARCH is what the keyboard's search key sends, and it makes the home page
        // open the URL in the web fragment.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        return main
    }

    private fun MainActivity.web() = currentHomeFragment.webViewFragment
    private fun MainActivity.webView() = web().requireView().findViewById<WebView>(R.id.web_view)
    private fun <T : View> MainActivity.webPart(id: Int) = web().requireView().findViewById<T>(id)

    /** Plays the page's part: the WebView starts, titles and finishes [url]. */
    private fun MainActivity.pageLoads(url: String, title: String = "Title") {
        val view = webView()
        // Adding the URL to the shadow's history gives canGoBack and canGoForward something to
        // report.
        shadowOf(view).pushEntryToHistory(url)
        // The callbacks run in the order a real WebView uses: start, title, finish.
        shadowOf(view).webViewClient.onPageStarted(view, url, null)
        shadowOf(view).webChromeClient.onReceivedTitle(view, title)
        shadowOf(view).webViewClient.onPageFinished(view, url)
        settle()
    }

    /**
     * A main-frame GET with a user gesture, like a tapped link, for shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mutableMapOf<String, String>()
    }

    private fun historyUrls(): List<String> =
        RoomUtil.db.openHelper.readableDatabase.query("select url from scanHistory").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    @Test
    fun loadSearchRecordAndBookmark() {
        val url = "https://www.page.test/a"
        val main = open(url)
        assertEquals(url, shadowOf(main.webView()).lastLoadedUrl)
        main.pageLoads(url, "Page A")
        assertEquals(url, main.webPart<EditText>(R.id.edUrl).text.toString())
        // Finishing a page records its URL in scan history.
        assertTrue(url in historyUrls())
        // The host is stored with its scheme and without the path, and a search for part of it
        // finds that host.
        assertEquals("https://www.page.test", RoomUtil.db.hostDao().search("page.test").single().host)

        // bookmark toggle
        val collect = main.webPart<ImageView>(R.id.iv_collect)
        // Each click flips the bookmark. The count for the URL goes 1 then 0, and the icon
        // follows.
        collect.performClick()
        assertEquals(1, RoomUtil.db.collectDao().queryCount(url))
        assertEquals(R.drawable.ic_website_collected, shadowOf(collect.drawable).createdFromResId)
        collect.performClick()
        assertEquals(0, RoomUtil.db.collectDao().queryCount(url))
        assertEquals(R.drawable.ic_website_uncollect, shadowOf(collect.drawable).createdFromResId)

        // address-bar search
        val edUrl = main.webPart<EditText>(R.id.edUrl)
        edUrl.setText("funny dogs")
        edUrl.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        // Text that is not a URL goes through the default search engine.
        assertEquals(SearchEngineConfig.default.obtainUrl("funny dogs"), shadowOf(main.webView()).lastLoadedUrl)

        // no trace: nothing recorded
        MMKV.defaultMMKV().encode("isNoTrace", true)
        try {
            main.pageLoads("https://secret.test/b")
        } finally {
            MMKV.defaultMMKV().encode("isNoTrace", false)
        }
        assertFalse("https://secret.test/b" in historyUrls())
        assertTrue(RoomUtil.db.hostDao().search("secret.test").isEmpty())
    }

    @Test
    fun refreshBackForwardAndHome() {
        val main = open("https://nav.test/1")
        main.pageLoads("https://nav.test/1")
        main.pageLoads("https://nav.test/2")
        val back = main.findViewById<ImageView>(R.id.ivCanBack)
        val forward = main.findViewById<ImageView>(R.id.ivCanForward)
        // After two pages there is history behind the current page but none ahead, so back is
        // active and forward is greyed out.
        assertTrue(back.isShown && forward.isShown)
        assertEquals(R.drawable.ic_web_can_to_back, shadowOf(back.drawable).createdFromResId)
        assertEquals(R.drawable.ic_web_not_can_to_forward, shadowOf(forward.drawable).createdFromResId)
        back.performClick()
        // goBack on the shadow only counts the call, so the test reports the page start that a
        // real back step would cause.
        main.webView().let { shadowOf(it).webViewClient.onPageStarted(it, "https://nav.test/1", null) }
        settle()
        assertEquals(1, shadowOf(main.webView()).goBackInvocations)
        // Once back has been used, forward shows as available.
        assertEquals(R.drawable.ic_web_can_to_forward, shadowOf(forward.drawable).createdFromResId)
        forward.performClick()
        assertEquals(1, shadowOf(main.webView()).goForwardInvocations)

        // links of other schemes go to the app that handles them
        val client = shadowOf(main.webView()).webViewClient
        // false lets the WebView load an https link itself. true means the app took a market link
        // and started an ACTION_VIEW intent for it.
        assertFalse(client.shouldOverrideUrlLoading(main.webView(), request("https://nav.test/3")))
        assertTrue(client.shouldOverrideUrlLoading(main.webView(), request("market://details?id=x")))
        shadowOf(main).nextStartedActivity.apply {
            assertEquals(Intent.ACTION_VIEW, action)
            assertEquals("market://details?id=x", dataString)
        }

        main.webPart<View>(R.id.iv_refresh).performClick()
        assertEquals(1, shadowOf(main.webView()).reloadInvocations)

        main.webPart<View>(R.id.iv_home).performClick()
        settle()
        // The home button leaves the web page, and the bottom back button is hidden with it.
        assertTrue(main.currentHomeFragment.currentFragment is HomePageFragment)
        assertTrue(main.currentHomeFragment.homePageFragment.isVisible)
        assertFalse(back.isShown)
    }

    @Test
    fun newWindowRequestAndViewIntent() {
        // an http link that starts the app opens in it
        lastAdShowTIme = System.currentTimeMillis()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://popup.test/"))
        controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val main = controller.get()
        settle()
        assertEquals("https://popup.test/", shadowOf(main.webView()).lastLoadedUrl)
        val first = main.currentHomeFragment
        // The window count before the page asks for a new one.
        val windows = main.homeFragments.size
        // the page asks for a new window
        var transported: WebView? = null
        // The handler stands in for the WebView internals that receive the message. It captures
        // the WebView the app put into the transport.
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                transported = (msg.obj as WebView.WebViewTransport).webView
            }
        }
        val view = main.webView()
        val msg = Message.obtain(handler, 0, view.WebViewTransport())
        // Parameters are isDialog false and isUserGesture true. The app must open a new window and
        // send the message back carrying the new WebView.
        shadowOf(view).webChromeClient.onCreateWindow(view, false, true, msg)
        settle()
        assertEquals(windows + 1, main.homeFragments.size)
        assertTrue(main.currentHomeFragment !== first)
        assertTrue(main.currentHomeFragment.currentFragment is WebViewFragment)
        // The WebView passed back must be the one shown in the new current window.
        assertSame(main.webView(), transported)
        // The window counter shows the new total, which can arrive after a delay.
        waitFor { main.findViewById<android.widget.TextView>(R.id.tvWindow).text == "${windows + 1}" }

        // an http link sent to the running app opens in its current window
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://link.test/v")))
        settle()
        assertEquals("https://link.test/v", shadowOf(main.webView()).lastLoadedUrl)
    }

    @Test
    fun feedbackMailCarriesReasonsDeviceAndPage() {
        val url = "https://nores.test/page"
        val main = open(url)
        main.pageLoads(url)
        // On a page with no found media, the download button opens NoResDialog, whose feedback
        // link opens the feedback dialog.
        main.webPart<View>(R.id.rl_download).performClick()
        (ShadowDialog.getLatestDialog() as NoResDialog).binding.tvFeedBack.performClick()
        val fb = main.web().feedbackDialog
        assertTrue(fb.isShowing)
        fb.binding.editText.setText("It broke")
        fb.binding.tvSubmit.performClick()
        // Text alone is not enough: without a ticked reason, submit sends nothing.
        assertNull(shadowOf(main).nextStartedActivity) // a reason is required
        fb.binding.llGroup.getChildAt(0).performClick()
        fb.binding.llGroup.getChildAt(2).performClick()
        // With checkActivities(true), Robolectric fails startActivity when nothing resolves the
        // intent, as a device with no mail app would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        fb.binding.tvSubmit.performClick()
        // With no mail app the user sees a toast, and the dialog stays open with what they
        // entered.
        assertEquals(main.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast())
        assertTrue(fb.isShowing)

        // Registers an activity in the package manager that accepts ACTION_SEND of message/rfc822,
        // as a mail app does.
        fun mailApp(pkg: String) {
            val cn = ComponentName(pkg, "$pkg.Compose")
            val pm = shadowOf(main.packageManager)
            pm.addActivityIfNotPresent(cn)
            pm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataType("message/rfc822")
            })
        }
        mailApp("com.other.mail")
        fb.binding.tvSubmit.performClick()
        val mail = shadowOf(main).nextStartedActivity
        // When the installed mail app is not com.google.android.gm, the intent names no package.
        assertNull(mail.`package`)
        assertEquals(feedBackEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body carries the device model, the string 1.1.2, the page URL, the typed text, and
        // the two ticked reasons (items 0 and 2). It must not carry the unticked
        // not_find_video_resource reason.
        for (part in listOf(Build.MODEL, "1.1.2", url, "It broke",
            main.getString(R.string.brower_error), main.getString(R.string.ad_too_much))) {
            assertTrue(part, body.contains(part))
        }
        assertFalse(body.contains(main.getString(R.string.not_find_video_resource)))
        // A mail that was sent closes the dialog.
        assertFalse(fb.isShowing)

        mailApp("com.google.android.gm")
        fb.show(url)
        fb.binding.llGroup.getChildAt(1).performClick()
        fb.binding.editText.setText("Again")
        fb.binding.tvSubmit.performClick()
        // Once com.google.android.gm is installed, the mail is aimed at that package.
        assertEquals("com.google.android.gm", shadowOf(main).nextStartedActivity.`package`)
    }
}
