/*
 * Drives SettingActivity while a MainActivity is running and checks that each setting reaches the
 * code that reads it. This covers clearing history in Room and cookies in CookieManager, the
 * search engine choice and its persistence, the danmu, Wi-Fi, no-trace and ad switches, and the
 * language choice that restarts the app. The helpers idle the main looper for a second after every
 * click, and choose picks a dialog row by its exact text. Every switch is clicked an even number
 * of times and the engine is chosen back, so these settings end as they began.
 */
package com.galdaro.xloader

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.activity.SettingActivity
import com.galdaro.xloader.bean.local.ScanHistoryBean
import com.galdaro.xloader.fragment.WebFragmentVM
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.lastAdShowTIme
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class SettingsTest : AppTest() {
    /**
     * One second of looper time lets work posted by a click run before the next assert.
     */
    private fun settle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { settle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens a choice dialog with [id] and picks the row named [name]. */
    private fun Activity.choose(id: Int, name: String): Dialog {
        // The click opens the dialog that getLatestDialog returns. The row is matched on its exact
        // text, so name must equal the shown label.
        click(id)
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<ViewGroup>(R.id.llGroup)).children
            .first { it.findViewById<TextView>(R.id.tvName).text == name }.performClick()
        settle()
        return dialog
    }

    private fun setting() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * A minimal GET request that is not for the main frame, enough to call shouldInterceptRequest
     * directly without loading anything.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf<String, String>()
    }

    @Test
    fun clearChooseSwitchShowAndLanguage() {
        lastAdShowTIme = System.currentTimeMillis()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        RoomUtil.db.scanHistoryDao().insert(ScanHistoryBean().apply { url = "https://h.example/" })
        CookieManager.getInstance().setCookie("https://c.example/", "k=v")
        val set = setting()
        set.click(R.id.llClearHistory)
        // Counts the rows with raw SQL rather than through the dao, so the check does not depend
        // on the dao's own query.
        RoomUtil.db.openHelper.readableDatabase.query("select count(*) from scanHistory").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
        set.click(R.id.llClearCookie)
        assertNull(CookieManager.getInstance().getCookie("https://c.example/"))
        assertEquals(downloadpath2, set.text(R.id.tvDownloadPath))
        assertEquals(1, set.findViewById<ViewGroup>(R.id.flAd).childCount)

        // search engine, kept for the next start
        assertFalse(set.choose(R.id.llSearchEngine, "Bing").isShowing)
        assertEquals("Bing", set.text(R.id.tvEngine))
        assertEquals(SearchEngine.BingEngine, SearchEngineConfig.readEngine())
        assertEquals("Bing", setting().text(R.id.tvEngine))
        set.choose(R.id.llSearchEngine, "Google")

        // switches reach what reads them
        val dpv = main.currentHomeFragment.homePageFragment.requireView().findViewById<View>(R.id.dpv)
        set.click(R.id.swDanmu)
        assertEquals(View.GONE, dpv.visibility)
        set.click(R.id.swDanmu)
        assertEquals(View.VISIBLE, dpv.visibility)
        set.click(R.id.swWifiDownload)
        // A newly built WebFragmentVM sees the change, so the switch state is stored where the
        // view model reads it, not held in an older instance.
        assertFalse(WebFragmentVM().onlyWifi)
        set.click(R.id.swNoTrace)
        assertTrue(WebFragmentVM().isNoTrace())
        set.click(R.id.swAd)
        val ed = main.currentHomeFragment.homePageFragment.requireView().findViewById<EditText>(R.id.ed_search)
        ed.setText("https://example.com/")
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        // The ad switch is checked through the web view's client. Opening a page creates the
        // WebViewFragment, and a blocked ad URL gets a response that is not null but has an empty
        // body.
        val web = main.currentHomeFragment.webViewFragment.requireView().findViewById<WebView>(R.id.web_view)
        val blocked = shadowOf(web).webViewClient.shouldInterceptRequest(web, request("https://ads.doubleclick.net/a.js"))
        assertNotNull(blocked)
        assertEquals(0, blocked!!.data.available())
        set.click(R.id.swAd)
        set.click(R.id.swNoTrace)
        set.click(R.id.swWifiDownload)
        assertTrue(WebFragmentVM().onlyWifi)

        // language: kept, applied, app restarted; the default resets it
        set.choose(R.id.llLanguage, "Español")
        // The language code is stored under "language". A MainActivity with
        // FLAG_ACTIVITY_CLEAR_TASK is started, so the task is rebuilt in the new locale.
        assertEquals("es", MMKV.defaultMMKV().decodeString("language"))
        val restart = shadowOf(set).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val es = setting()
        assertEquals("Español", es.text(R.id.tvLanguage))
        assertEquals("es", es.resources.configuration.locales[0].language)
        // Resource lookups go through the chosen locale, so the app's own string comes back
        // translated.
        assertEquals("Idioma", es.getString(R.string.language)) // the app's texts are Spanish
        // Choosing the default label removes the key instead of storing a value. A new
        // SettingActivity then shows the default label and a locale other than "es".
        es.choose(R.id.llLanguage, es.getString(R.string.default_language))
        assertNull(MMKV.defaultMMKV().decodeString("language"))
        assertEquals(MainActivity::class.java.name, shadowOf(es).nextStartedActivity.component?.className)
        val back = setting()
        assertEquals(back.getString(R.string.default_language), back.text(R.id.tvLanguage))
        assertFalse(back.resources.configuration.locales[0].language == "es")
    }
}
