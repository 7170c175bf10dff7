/*
 * Covers the bookmark list reached from the ivMe tab and HistoryActivity's scan-history list, with
 * rows seeded straight into Room before the screens are built. Both lists are checked in
 * newest-first order, opened by tapping a row, which loads the URL in MainActivity's WebView, and
 * pruned through delete mode. In that mode ivDelete shows the select-all bar and the row markers,
 * a tap selects a row, and tvDelete removes the selection. List contents arrive after the screen
 * is built, so assertions go through await, which idles the looper in short steps between checks.
 */
package com.galdaro.xloader

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdaro.xloader.activity.HistoryActivity
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.bean.local.CollectBean
import com.galdaro.xloader.bean.local.ScanHistoryBean
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.lastAdShowTIme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class MarksHistoryTest : AppTest() {
    private fun settle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /**
     * Idles 100 ms of looper time before each check, so results posted back to the main thread
     * reach the adapter.
     */
    private fun await(done: () -> Boolean): Unit = waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }

    /**
     * Reads only the child views currently laid out, not the whole adapter.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    private fun urls(rv: RecyclerView) = rows(rv).map { it.findViewById<TextView>(R.id.tvUrl).text.toString() }

    /**
     * first throws NoSuchElementException when no laid-out row shows the URL, which fails the test
     * at that point.
     */
    private fun row(rv: RecyclerView, url: String) = rows(rv).first { it.findViewById<TextView>(R.id.tvUrl).text == url }

    private fun startMain(): MainActivity {
        lastAdShowTIme = System.currentTimeMillis()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    private fun MainActivity.loaded() =
        shadowOf(currentHomeFragment.webViewFragment.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun bookmarksListOpenSelectAndDelete() {
        val urls = listOf("https://a.example/1", "https://b.example/2", "https://c.example/3")
        // Times 1, 2 and 3 make c the newest, so the list is expected as c, b, a, which is
        // urls.reversed().
        urls.forEachIndexed { i, u -> RoomUtil.db.collectDao().insert(CollectBean().apply { url = u; title = "t$i"; time = i + 1L }) }
        val main = startMain()
        main.findViewById<View>(R.id.ivMe).performClick()
        // Index 1 is the page that the ivMe click shows; it depends on MainActivity's fragment
        // order.
        val root = main.fragments[1].requireView()
        val rv = root.findViewById<RecyclerView>(R.id.rv)
        await { urls(rv).size == 3 }
        assertEquals(urls.reversed(), urls(rv))

        row(rv, urls[0]).performClick()
        settle()
        assertEquals(urls[0], main.loaded())

        lastAdShowTIme = System.currentTimeMillis()
        main.findViewById<View>(R.id.ivMe).performClick()
        root.findViewById<View>(R.id.ivDelete).performClick()
        settle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.llSelectAllRoot).visibility)
        assertEquals(View.VISIBLE, row(rv, urls[1]).findViewById<View>(R.id.ivDeleteSelect).visibility)
        // In delete mode a tap selects the row instead of opening it.
        row(rv, urls[1]).performClick()
        settle()
        assertTrue(row(rv, urls[1]).findViewById<View>(R.id.ivDeleteSelect).isSelected)
        root.findViewById<View>(R.id.tvDelete).performClick()
        // After b is removed, c stays ahead of a, so deleting keeps the newest-first order.
        await { urls(rv) == listOf(urls[2], urls[0]) }

        root.findViewById<View>(R.id.llSelectAll).performClick()
        settle()
        assertTrue(rows(rv).all { it.findViewById<View>(R.id.ivDeleteSelect).isSelected })
        root.findViewById<View>(R.id.tvDelete).performClick()
        await { rv.childCount == 0 }
    }

    @Test
    fun historyListOpenAndDeleteSelected() {
        val urls = listOf("https://h.example/1", "https://h.example/2")
        // Both rows share scanTime 1, yet the list is expected as urls.reversed(), so the order is
        // not set by scanTime alone.
        urls.forEach { u -> RoomUtil.db.scanHistoryDao().insert(ScanHistoryBean().apply { url = u; title = u; scanTime = 1L }) }
        val main = startMain()
        // MainActivity is kept so that a later tap in the history list can be checked against its
        // WebView.
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.rv)
        await { urls(rv).size == 2 }
        assertEquals(urls.reversed(), urls(rv))

        history.findViewById<View>(R.id.ivDelete).performClick()
        settle()
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llSelectAllRoot).visibility)
        row(rv, urls[1]).performClick()
        settle()
        history.findViewById<View>(R.id.tvDelete).performClick()
        await { urls(rv) == listOf(urls[0]) }

        // A second ivDelete click leaves delete mode, so the next tap opens the row and finishes
        // the history screen.
        history.findViewById<View>(R.id.ivDelete).performClick()
        settle()
        row(rv, urls[0]).performClick()
        settle()
        assertTrue(history.isFinishing)
        assertEquals(urls[0], main.loaded())
    }
}
