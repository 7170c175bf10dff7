/*
 * Drives the in-progress list with real Aria tasks fetched from MediaServer. task creates an Aria
 * download and its unfinished Room row. runUntil advances both looper time and real time so that
 * Aria's reports reach the list. One slow download goes through progress, pause and resume, one
 * missing file fails, and both are deleted in select mode. Destroying the activity must end both
 * list fragments' coroutine scopes.
 */
package com.galdaro.xloader

import android.Manifest.permission.INTERNET
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.core.Aria
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.fragment.DownloadedFragment
import com.galdaro.xloader.fragment.DownloadingFragment
import com.galdaro.xloader.fragment.HomeFragment
import com.galdaro.xloader.util.RoomUtil
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.util.concurrent.TimeUnit

class DownloadingTest : AppTest() {
    /** Runs the main looper with time going on (Aria reports progress once a second of it). */
    private fun runUntil(done: () -> Boolean) {
        // Up to 100 rounds of 400 ms looper time plus 100 ms real sleep: about 40 s looper time
        // and 10 s real time. The condition is checked once more before check throws "timed out".
        repeat(100) {
            if (done()) return
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        check(done()) { "timed out" }
    }

    /** A started Aria task and its row, as the service leaves them. */
    private fun task(url: String, name: String): VideoTaskBean {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(INTERNET, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // 100000 blocks as total, free and available at "/".
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val id = Aria.download(app).load(url).setFilePath(File(app.filesDir, "$name.part").path).create()
        // An unfinished row, so it appears on the downloading tab.
        return VideoTaskBean(url, name, url, "", "879 KB", "00:10").apply {
            downloadId = id
            sourceUrl = "https://page.test/$name"
            RoomUtil.db.videoTaskDao().insertOne(this)
        }
    }

    private fun handleIcon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.ivHandle).drawable).createdFromResId

    @Test
    fun downloadingListRunsStopsFailsAndDeletes() {
        // Percent is later asserted below 100, so this download must still be running when its
        // first progress shows.
        val slow = task(MediaServer.start().url("/trickle/big.mp4"), "slowOne")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.ivDownload).performClick()
        val manager = main.currentFragment!!
        // Tab 1 is the downloading list.
        manager.requireView().findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        waitFor { true }
        val frag = manager.childFragmentManager.fragments.first { it is DownloadingFragment } as DownloadingFragment
        val rv = frag.requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor { rv.row("slowOne") != null }
        val tabNum = manager.requireView().findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvNum)

        // progress and speed; pause, resume
        runUntil { rv.row("slowOne")!!.findViewById<ProgressBar>(R.id.progressBar).progress > 0 }
        var row = rv.row("slowOne")!!
        val percent = row.findViewById<ProgressBar>(R.id.progressBar).progress
        assertTrue(percent < 100)
        // The same percent in brackets, e.g. 37 gives "(37%)".
        assertEquals("($percent%)", row.findViewById<TextView>(R.id.tvProgress).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tvSpeed).text.endsWith("/s"))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvSpeed).visibility)
        assertTrue(Aria.download(main).load(slow.downloadId!!).isRunning)
        // The handle toggles the task: after a pause the speed hides and the icon shows continue;
        // after a resume it shows pause.
        row.findViewById<View>(R.id.ivHandle).performClick()
        runUntil { !Aria.download(main).load(slow.downloadId!!).isRunning }
        runUntil { rv.row("slowOne")!!.findViewById<View>(R.id.tvSpeed).visibility == View.GONE }
        assertEquals(R.drawable.ic_video_continue_download, handleIcon(rv.row("slowOne")!!))
        rv.row("slowOne")!!.findViewById<View>(R.id.ivHandle).performClick()
        runUntil { Aria.download(main).load(slow.downloadId!!).isRunning }
        runUntil { handleIcon(rv.row("slowOne")!!) == R.drawable.ic_video_pause_download }

        // counts on the tab and the bottom bar; a task that cannot be fetched shows as failed
        task(MediaServer.url("/missing.mp4"), "lostOne")
        waitFor { rv.row("lostOne") != null && tabNum.text.toString() == "2" }
        assertEquals("2", main.findViewById<TextView>(R.id.tvNum).text.toString())
        // A file the server lacks shows the fail string in place of the speed.
        runUntil { rv.row("lostOne")!!.findViewById<TextView>(R.id.tvSpeed).text.toString() == main.getString(R.string.download_fail) }

        // select one and delete: its row goes and its Aria task is cancelled
        main.findViewById<View>(R.id.ivMenu).performClick()
        waitFor { true }
        rv.row("slowOne")!!.findViewById<View>(R.id.ivDeleteSelect).performClick()
        waitFor { rv.row("slowOne")!!.findViewById<View>(R.id.ivDeleteSelect).isSelected }
        // Deleting a selected row cancels its Aria task and drops both counts to 1.
        frag.requireView().findViewById<View>(R.id.tvDelete).performClick()
        waitFor { rv.row("slowOne") == null && tabNum.text.toString() == "1" }
        assertFalse(Aria.download(main).taskExists(slow.downloadUrl))
        assertEquals("1", main.findViewById<TextView>(R.id.tvNum).text.toString())

        // open the source page
        rv.row("lostOne")!!.findViewById<View>(R.id.ivUrl).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val home = main.currentFragment as HomeFragment
        val web = home.webViewFragment.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("https://page.test/lostOne", shadowOf(web).lastLoadedUrl)

        // select all and delete
        main.findViewById<View>(R.id.ivDownload).performClick()
        frag.requireView().findViewById<View>(R.id.llSelectAll).performClick()
        waitFor { rv.row("lostOne")!!.findViewById<View>(R.id.ivDeleteSelect).isSelected }
        frag.requireView().findViewById<View>(R.id.tvDelete).performClick()
        waitFor { rv.adapter!!.itemCount == 0 && tabNum.visibility == View.GONE }

        // the lists' screenshot and size jobs end with them
        val downloaded = manager.childFragmentManager.fragments.first { it is DownloadedFragment } as DownloadedFragment
        // isActive is false on both fragments once the activity is destroyed, so their coroutine
        // scopes end with it.
        controller.pause().stop().destroy()
        assertFalse(frag.isActive || downloaded.isActive)
    }
}
