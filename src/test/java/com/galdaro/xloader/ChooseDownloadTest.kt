/*
 * Drives the choose-and-download dialog against a local MediaServer. It grants storage permission
 * and reports a cellular-only network, so the Wi-Fi-only rule asks before each download.
 * Robolectric's metadata retriever is given a duration and thumbnail frames for the media URLs.
 * The test feeds an MP4 and an HLS master through shouldInterceptRequest. It then checks row
 * names, durations, the rate grid, renaming and the download intent, which goes through a Parcel.
 */
package com.galdaro.xloader

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.dialog.DownloadResDialog
import com.galdaro.xloader.dialog.NoWifiDialog
import com.galdaro.xloader.dialog.RenameDialog
import com.galdaro.xloader.service.ACTION_DOWNLOAD
import com.galdaro.xloader.service.EXTRA_PARAM1
import com.galdaro.xloader.service.ISWAITE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ChooseDownloadTest : AppTest() {
    private fun rows(rv: RecyclerView): List<View> {
        // 100 ms of idling lets the RecyclerView bind and lay out.
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, and the !!
        // then fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.click() = performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun chooseRateRenameAndStartByTheWifiRule() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) })
        val server = MediaServer.start()
        val frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // 65000 ms shows as "01:05". The frames at 2000 give each row a thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(server.url("/video.mp4"), METADATA_KEY_DURATION, "65000")
        ShadowMediaMetadataRetriever.addFrame(server.url("/video.mp4"), 2000, frame)
        ShadowMediaMetadataRetriever.addFrame(server.url("/hls/low0.ts"), 2000, frame)
        val (fragment, webView) = openVideoPage(server.url("/page.html?choose"))
        val n = System.nanoTime()
        // The nano time makes the name unique across runs. The title's slash becomes a space, as
        // base shows.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "My/Clip $n")
        val base = "My Clip $n"
        for ((i, path) in listOf("/video.mp4", "/hls/master.m3u8").withIndex()) {
            // Each intercepted URL must add one entry to currentVideoInfos before the next one is
            // sent.
            shadowOf(webView).webViewClient.shouldInterceptRequest(webView, webRequest(server.url(path)))
            waitFor { fragment.currentVideoInfos.size == i + 1 }
        }

        val button = fragment.requireView().findViewById<View>(R.id.rl_download)
        button.click()
        val dialog = ShadowDialog.getLatestDialog() as DownloadResDialog
        val rv = dialog.findViewById<RecyclerView>(R.id.rv)
        // Rows are read only after every thumbnail has been set.
        waitFor { rows(rv).all { it.findViewById<ImageView>(R.id.ivImage).drawable != null } }
        val (mp4Row, hlsRow) = rows(rv)
        assertEquals(base, mp4Row.text(R.id.tvName))
        assertEquals("01:05", mp4Row.text(R.id.tvTime))
        // The HLS row takes the title plus "_1_" and the first rate, 360P, and shows "02:00".
        assertEquals("${base}_1_360P", hlsRow.text(R.id.tvName))
        assertEquals("02:00", hlsRow.text(R.id.tvTime))

        // The rate grid: one choice at a time.
        val rates = rows(hlsRow.findViewById(R.id.rv))
        // The master lists two rates, 360P at 11.4 MB and 720P at 22.9 MB.
        assertEquals(listOf("360P 11.4 MB", "720P 22.9 MB"), rates.map { it.text(R.id.tvName) + " " + it.text(R.id.tvSize) })
        rates[1].click()
        // Choosing 720P marks that rate only. The HLS row is then named ${base}_1_720P, which
        // makes that name taken.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), rows(hlsRow.findViewById(R.id.rv)).map { it.findViewById<View>(R.id.ivSelect).visibility })

        // Rename: a taken name is refused, a free one shown.
        mp4Row.findViewById<View>(R.id.ivRename).click()
        val rename = ShadowDialog.getLatestDialog() as RenameDialog
        val edit = rename.findViewById<EditText>(R.id.edRename)
        assertEquals(base, edit.text.toString())
        edit.setText("${base}_1_720P")
        rename.findViewById<View>(R.id.tvSure).click()
        // The name_exit toast refuses a name already used by another row, and the dialog stays
        // open for another try.
        assertEquals(app.getString(R.string.name_exit), ShadowToast.getTextOfLatestToast())
        assertTrue(rename.isShowing)
        edit.setText("Renamed $n")
        rename.findViewById<View>(R.id.tvSure).click()
        assertEquals("Renamed $n", rows(rv)[0].text(R.id.tvName))

        // No Wi-Fi while Wi-Fi only is on: continue starts now, wait queues it for Wi-Fi.
        fun download(row: Int, choice: Int): VideoInfoBean {
            shadowOf(app).clearStartedServices()
            rows(rv)[row].findViewById<View>(R.id.ivDownload).click()
            val wifi = ShadowDialog.getLatestDialog() as NoWifiDialog
            wifi.findViewById<View>(choice).click()
            // Through a Parcel, as the intent crosses to the service on a device.
            val parcel = Parcel.obtain().apply { shadowOf(app).nextStartedService.writeToParcel(this, 0); setDataPosition(0) }
            // Without the extras class loader, getParcelableExtra could not build the app's
            // VideoInfoBean after the Parcel round trip.
            val intent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
            assertEquals(ACTION_DOWNLOAD, intent.action)
            // ISWAITE is true only when the user chose to wait for Wi-Fi.
            assertEquals(choice == R.id.tvWaite, intent.getBooleanExtra(ISWAITE, false))
            return intent.getParcelableExtra(EXTRA_PARAM1)!!
        }
        val hls = download(1, R.id.tvContinue)
        // The 720P choice makes the HLS download use the high variant's playlist.
        assertEquals(server.url("/hls/high.m3u8"), hls.obtainFinalUrl())
        assertEquals("${base}_1_720P", hls.obtainShowName())
        // The dialog is opened again for the second download.
        button.click()
        val mp4 = download(0, R.id.tvWaite)
        assertEquals(server.url("/video.mp4"), mp4.obtainFinalUrl())
        assertEquals("Renamed $n", mp4.obtainShowName())
        // The saved thumbnail path travels with the download.
        assertTrue(mp4.bitmapFile.isNotEmpty())
    }
}
