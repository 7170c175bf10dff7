/*
 * Walks the finished-downloads list from seeding to deletion. finishedRow stores a Room row, a
 * 2048-byte file and a thumbnail. RecyclerView.row lays the list out and finds a row by its shown
 * name. The test plays, renames, shares, locates, opens the source page of, hides and deletes rows
 * through each row's menu dialog. After each step it waits for the list to redraw before checking.
 */
package com.galdaro.xloader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.activity.VideoPlayActivity
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.dialog.DownloadFileDialog
import com.galdaro.xloader.dialog.DownloadMenuDialog
import com.galdaro.xloader.dialog.RenameDialog
import com.galdaro.xloader.dialog.showFileNames
import com.galdaro.xloader.fragment.DownloadedFragment
import com.galdaro.xloader.fragment.HomeFragment
import com.galdaro.xloader.util.BitmapUtil
import com.galdaro.xloader.util.RoomUtil
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import android.webkit.WebView
import java.io.File

/** Rows as the download service leaves them, and the rows a list shows. */
fun finishedRow(name: String, private: Boolean = false): VideoTaskBean {
    val app = RuntimeEnvironment.getApplication()
    // 2048 zero bytes, which ByteUtil formats as "2.0 KB": the row's stored size, and the size
    // expected when it is measured from the file.
    val file = File(app.filesDir, "$name.mp4").apply { writeBytes(ByteArray(2048)) }
    BitmapUtil.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), app, "$name.png")
    return VideoTaskBean("https://v.test/$name.mp4", name, "https://v.test/$name.mp4", "$name.png", "2.0 KB", "00:07").apply {
        finished = true
        downloadId = name.hashCode().toLong()
        isPrivateFile = private
        // A file: URI into filesDir, which share and the file-location dialog are expected to
        // report.
        savePath = Uri.fromFile(file).toString()
        sourceUrl = "https://page.test/$name"
        mimeType = "video/mp4"
        RoomUtil.db.videoTaskDao().insertOne(this)
        // Marks the name as taken; the rename step relies on this when "clipA" is refused.
        showFileNames.add(name)
    }
}

fun RecyclerView.row(name: String): View? {
    // Measuring and laying out at 1080 by 5000 px applies pending adapter changes and binds as
    // many rows as fit, so each call reads fresh data. An unbound or missing row gives null.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
    return (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tvName).text.toString() == name }
}

class DownloadedTest : AppTest() {
    @Test
    fun downloadedListPlaysMenusAndDeletes() {
        finishedRow("clipA"); finishedRow("clipB"); finishedRow("clipC")
        // clipD is marked for size calculation and blanked to "0 B", so the list must measure it
        // from the file.
        finishedRow("clipD").apply { needCalculateSize = true; size = "0 B"; RoomUtil.db.videoTaskDao().update(this) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the bottom bar counts finished videos not yet seen in the list
        waitFor { main.findViewById<TextView>(R.id.tvNum).text.toString() == "4" }
        main.findViewById<View>(R.id.ivDownload).performClick()
        val frag = main.currentFragment!!.childFragmentManager.fragments.first { it is DownloadedFragment } as DownloadedFragment
        val rv = frag.requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor { rv.row("clipA") != null }
        var a = rv.row("clipA")!!
        assertEquals("2.0 KB", a.findViewById<TextView>(R.id.tvSize).text.toString())
        assertEquals("00:07", a.findViewById<TextView>(R.id.tvTime).text.toString())
        assertNotNull((a.findViewById<ImageView>(R.id.ivBitmap).drawable as BitmapDrawable).bitmap)
        // Opening the list hides the bottom-bar count, while unseen rows keep their ivNew marker.
        waitFor { main.findViewById<View>(R.id.tvNum).visibility == View.GONE }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivNew).visibility)
        // a size still to be measured is read from the saved file
        waitFor { rv.row("clipD")!!.findViewById<TextView>(R.id.tvSize).text.toString() == "2.0 KB" }

        // play: the player gets the file and name; the row is no longer new
        a.performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component?.className)
        assertEquals("clipA", play.getStringExtra("fileName"))
        waitFor { rv.row("clipA")!!.findViewById<View>(R.id.ivNew).visibility == View.GONE }

        // Opens a row's menu, checks the title is the name plus ".mp4", clicks the given item and
        // returns the menu.
        fun menu(name: String, item: Int): DownloadMenuDialog {
            rv.row(name)!!.findViewById<View>(R.id.ivMore).performClick()
            val d = ShadowDialog.getLatestDialog() as DownloadMenuDialog
            assertEquals("$name.mp4", d.binding.tvName.text.toString())
            d.findViewById<View>(item).performClick()
            waitFor { true }
            return d
        }
        // rename: a taken name is refused, a free one is shown
        menu("clipB", R.id.tvRename)
        val rename = ShadowDialog.getLatestDialog() as RenameDialog
        rename.binding.edRename.setText("clipA")
        rename.binding.tvSure.performClick()
        assertEquals(main.getString(R.string.name_exit), ShadowToast.getTextOfLatestToast())
        rename.binding.edRename.setText("clipB2")
        rename.binding.tvSure.performClick()
        waitFor { rv.row("clipB2") != null }

        // share, file location, source page
        menu("clipB2", R.id.tvShare)
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // Share still sends clipB.mp4 after the rename, so a rename changes only the shown name,
        // not the file.
        assertEquals(Uri.fromFile(File(main.filesDir, "clipB.mp4")), share.getParcelableExtra(Intent.EXTRA_STREAM))
        menu("clipB2", R.id.tvOpen)
        val files = ShadowDialog.getLatestDialog() as DownloadFileDialog
        assertEquals(File(main.filesDir, "clipB.mp4").path, files.binding.tvDownloadFile.text.toString())
        files.dismiss()
        menu("clipB2", R.id.tvToDownloadPage)
        // The menu switches to the home screen; one second of looper time lets the WebView receive
        // the source page.
        val web = (main.currentFragment as HomeFragment).webViewFragment.requireView().findViewById<WebView>(R.id.web_view)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("https://page.test/clipB", shadowOf(web).lastLoadedUrl)
        // Back to the downloads list for the remaining steps.
        main.findViewById<View>(R.id.ivDownload).performClick()

        // to private leaves the list; delete removes the row
        menu("clipB2", R.id.tvToPrivate)
        waitFor { rv.row("clipB2") == null }
        // The hidden row stays in the table, flagged as private.
        assertTrue(RoomUtil.db.videoTaskDao().getAll()!!.first { it.showName == "clipB2" }.isPrivateFile)
        menu("clipC", R.id.tvDelete)
        waitFor { rv.row("clipC") == null }

        // delete mode: select all, delete
        main.findViewById<View>(R.id.ivMenu).performClick()
        waitFor { true }
        a = rv.row("clipA")!!
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivDeleteSelect).visibility)
        frag.requireView().findViewById<View>(R.id.llSelectAll).performClick()
        frag.requireView().findViewById<View>(R.id.tvDelete).performClick()
        // Select all then delete must empty the adapter, which by now holds only clipA and clipD.
        waitFor { rv.adapter!!.itemCount == 0 }
    }
}
