/*
 * Drives MainActivity under Robolectric through its home page: typed searches, host suggestions
 * from the Room host table, the quick-site grid with its add and delete dialogs, the settings
 * popup, and the search-engine URL builders. Each click or search is followed by idling the main
 * looper so that posted work runs, and the WebView's shadow then reports the URL it last loaded.
 * After each page opens, the home button is clicked to return to the home page, so every step
 * starts from the same screen. The tests share state only through the Room database and the
 * activity's fragments.
 */
package com.galdaro.xloader

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdaro.xloader.activity.HelpTipActivity
import com.galdaro.xloader.activity.HistoryActivity
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.activity.PersonProfileActivity
import com.galdaro.xloader.activity.SettingActivity
import com.galdaro.xloader.activity.WebActivity
import com.galdaro.xloader.bean.local.HostBean
import com.galdaro.xloader.dialog.FeedBackDialog
import com.galdaro.xloader.dialog.WebsiteDeleteDialog
import com.galdaro.xloader.dialog.WebsiteDialog
import com.galdaro.xloader.util.RoomUtil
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

class HomePageTest : AppTest() {
    /**
     * Runs main-looper tasks due within the next two seconds of simulated time, so posted UI and
     * navigation work finishes before anything is asserted.
     */
    private fun settle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    private fun start(): MainActivity {
        lastAdShowTIme = System.currentTimeMillis()
        // setup() drives create, start, resume and visible, so the fragments' views exist when the
        // test looks them up.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return main
    }

    private fun MainActivity.webView() =
        currentHomeFragment.webViewFragment.requireView().findViewById<WebView>(R.id.web_view)

    /**
     * Types the text and fires the IME search action, keeps the URL the WebView last loaded (null
     * if none), then clicks iv_home to get back to the home page for the next call.
     */
    private fun search(main: MainActivity, text: String): String? {
        val ed = main.currentHomeFragment.homePageFragment.requireView().findViewById<EditText>(R.id.ed_search)
        ed.setText(text)
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        val url = shadowOf(main.webView()).lastLoadedUrl
        main.currentHomeFragment.webViewFragment.requireView().findViewById<View>(R.id.iv_home).performClick()
        settle()
        return url
    }

    @Test
    fun searchBoxSuggestionsAndSitesGrid() {
        val main = start()
        assertEquals(SearchEngineConfig.default.obtainUrl("cute cats"), search(main, "cute cats"))
        assertEquals("https://www.example.com", search(main, "www.example.com"))
        assertEquals("http://example.org/a", search(main, "http://example.org/a"))

        // suggestions from a visited host
        RoomUtil.db.hostDao().insert(HostBean("https://vimeo.com", "vimeo.com", 1))
        val page = main.currentHomeFragment.homePageFragment
        // Setting the text alone, with no search action, opens the popup; "vime" matches the
        // inserted host by substring.
        page.requireView().findViewById<EditText>(R.id.ed_search).setText("vime") // part of the host
        assertTrue(page.urlPopup.isShowing)
        val popupAdapter = page.urlPopup.adapter
        assertEquals("https://vimeo.com", popupAdapter.data[0].host)
        // Calls the adapter's item listener directly for position 0 instead of clicking a row view
        // in the popup.
        popupAdapter.getOnItemClickListener()!!.onItemClick(popupAdapter, page.requireView(), 0)
        settle()
        assertEquals("https://vimeo.com", shadowOf(main.webView()).lastLoadedUrl)
        main.currentHomeFragment.webViewFragment.requireView().findViewById<View>(R.id.iv_home).performClick()
        settle()

        // quick sites: add (both fields required), bundled icon, open, long-press delete
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv)
        // The last tile opens the add dialog; count is read before adding, so the new site is
        // expected at count - 1 and the add tile moves to position count.
        val count = rv.adapter!!.itemCount
        rv.findViewHolderForAdapterPosition(count - 1)!!.itemView.performClick()
        val add = ShadowDialog.getLatestDialog() as WebsiteDialog
        // With both fields empty the name prompt appears first, and only after a name is filled
        // does the URL prompt appear, so the name is validated before the URL.
        add.binding.tvSure.performClick()
        assertEquals(main.getString(R.string.input_website_name), ShadowToast.getTextOfLatestToast())
        add.binding.edName.setText("Vimeo")
        add.binding.tvSure.performClick()
        assertEquals(main.getString(R.string.input_website_url), ShadowToast.getTextOfLatestToast())
        add.binding.edUrl.setText("https://vimeo.com/watch")
        add.binding.tvSure.performClick()
        assertFalse(add.isShowing)
        // Saving completes asynchronously; the block idles the looper before each check until the
        // grid has grown by one.
        waitFor { settle(); rv.adapter!!.itemCount == count + 1 }
        val tile = rv.findViewHolderForAdapterPosition(count - 1)!!.itemView
        assertEquals("Vimeo", tile.findViewById<TextView>(R.id.tvName).text.toString())
        val icon = tile.findViewById<ImageView>(R.id.ivIcon).drawable
        // createdFromResId shows that the tile's icon is the bundled drawable viemo, chosen for a
        // vimeo URL.
        assertEquals(R.drawable.viemo, shadowOf(icon).createdFromResId)
        tile.performClick()
        settle()
        assertEquals("https://vimeo.com/watch", shadowOf(main.webView()).lastLoadedUrl)
        main.currentHomeFragment.webViewFragment.requireView().findViewById<View>(R.id.iv_home).performClick()
        settle()
        // A long press on the new tile opens the delete dialog, and the item count stays at count
        // + 1 until the dialog is confirmed.
        rv.findViewHolderForAdapterPosition(count - 1)!!.itemView.performLongClick()
        val delete = ShadowDialog.getLatestDialog() as WebsiteDeleteDialog
        assertEquals(count + 1, rv.adapter!!.itemCount)
        delete.binding.tvSure.performClick()
        waitFor { settle(); rv.adapter!!.itemCount == count }
    }

    @Test
    fun settingMenuOpensEachItem() {
        val main = start()
        val page = main.currentHomeFragment.homePageFragment
        page.requireView().findViewById<View>(R.id.ivSetting).performClick()
        val pop = page.settingPop
        assertTrue(pop.isShowing)
        val v = pop.contentView
        assertEquals("Version 1.1.2", v.findViewById<TextView>(R.id.tvVersionName).text.toString())
        // Clicks a menu row, checks that the popup closed, and pops the next started intent from
        // the activity's shadow; each call consumes one intent, so the calls must follow click
        // order.
        fun open(id: Int): Intent {
            v.findViewById<View>(id).performClick()
            assertFalse(pop.isShowing)
            return shadowOf(main).nextStartedActivity
        }
        fun <T : Activity> Intent.isFor(c: Class<T>) = assertEquals(c.name, component?.className)
        open(R.id.tvName).apply {
            isFor(PersonProfileActivity::class.java)
            assertTrue(getBooleanExtra("isSetting", false))
        }
        open(R.id.tvScanHistory).isFor(HistoryActivity::class.java)
        open(R.id.tvSetting).isFor(SettingActivity::class.java)
        open(R.id.tvHelp).apply {
            isFor(HelpTipActivity::class.java)
            assertFalse(getBooleanExtra("fromInit", true))
        }
        open(R.id.tvPolicy).apply {
            isFor(WebActivity::class.java)
            assertEquals(Private_Pliocy_Url, getStringExtra("url"))
        }
        // Share is started as a chooser that wraps the send intent, so the text is read from
        // EXTRA_INTENT.
        open(R.id.tvShare).apply {
            assertEquals(Intent.ACTION_CHOOSER, action)
            val send = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(main.getString(R.string.share_app_des), send.getStringExtra(Intent.EXTRA_TEXT))
        }
        // Feedback opens a dialog rather than an activity, so it is checked through ShadowDialog
        // and not through the intent queue.
        v.findViewById<View>(R.id.tvFeedBack).performClick()
        val feedback = ShadowDialog.getLatestDialog()
        assertTrue(feedback is FeedBackDialog && feedback.isShowing)
    }

    @Test
    fun searchEngineUrls() {
        val expected = mapOf(
            SearchEngine.GoogleEngine to "https://www.google.com/search?q=cat",
            SearchEngine.BingEngine to "https://www.bing.com/search?q=cat",
            SearchEngine.YahooEngine to "https://www.search.yahoo.com/search?p=cat",
            SearchEngine.StartPage to "https://www.startpage.com/sp/search?q=cat",
            SearchEngine.DuckDuckGO to "https://duckduckgo.com/?q=cat",
            SearchEngine.BaiduEngine to "https://www.baidu.com/s?wd=cat",
        )
        // Comparing the key set with values() makes the test fail when an engine is added without
        // an expected URL.
        assertEquals(SearchEngine.values().toSet(), expected.keys)
        expected.forEach { (engine, url) -> assertEquals(url, engine.obtainUrl("cat")) }
        // The query is form-encoded: a space becomes +, & becomes %26 and # becomes %23, so user
        // text cannot end or split the query string.
        assertEquals("https://www.google.com/search?q=roses+%26+tulips+%232", SearchEngine.GoogleEngine.obtainUrl("roses & tulips #2"))
    }
}
