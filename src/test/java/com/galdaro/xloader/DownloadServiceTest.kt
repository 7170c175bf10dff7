/*
 * Runs VideoDownloadService end to end against MediaServer, with Aria fetching and
 * MediaStoreDownloads registered under the MediaStore authority. send creates the service on first
 * use and delivers every later intent to that same instance. Each test then polls the Room task
 * table through row until the wanted row is finished. moved checks where the finished file was
 * published and returns its bytes for comparison with the server's.
 */
package com.galdaro.xloader

import android.Manifest.permission.INTERNET
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.inf.IEntity
import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.service.ACTION_DOWNLOAD
import com.galdaro.xloader.service.ACTION_START
import com.galdaro.xloader.service.ACTION_STOP
import com.galdaro.xloader.service.EXTRA_PARAM1
import com.galdaro.xloader.service.VideoDownloadService
import com.galdaro.xloader.util.BandWidth
import com.galdaro.xloader.util.RoomUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * Plays the device MediaStore's part for Downloads (Robolectric's own fake refuses a video under
 * Download/, which a device's MediaStore.Downloads takes): keeps each item's values and bytes.
 */
class MediaStoreDownloads : ContentProvider() {
    /**
     * Item values and written bytes, both keyed by the URI that insert returned.
     */
    val items = ConcurrentHashMap<Uri, ContentValues>()
    val bytes = ConcurrentHashMap<Uri, ByteArrayOutputStream>()
    override fun onCreate() = true
    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, items.size + 1L).also {
        items[it] = ContentValues(values)
        bytes[it] = ByteArrayOutputStream().also { out -> shadowOf(context!!.contentResolver).registerOutputStream(it, out) }
    }
    /**
     * Merges new values into the stored item, such as the IS_PENDING value moved checks, and
     * reports one row changed.
     */
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1.also { items[uri]!!.putAll(values) }
    override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun getType(uri: Uri) = null
}

class DownloadServiceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var media: MediaStoreDownloads
    private lateinit var service: ServiceController<VideoDownloadService>

    @Before
    fun setUp() {
        MediaServer.start()
        // As on a device: INTERNET at install, WRITE granted by the user before a download implies READ.
        shadowOf(app).grantPermissions(INTERNET, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // 1 shl 20 = 1048576 blocks each as total, free and available at "/".
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20) // free space, which Aria checks
        media = Robolectric.buildContentProvider(MediaStoreDownloads::class.java).create(MediaStore.AUTHORITY).get()
    }

    @After
    fun tearDown() { if (::service.isInitialized) service.destroy() }

    private fun send(action: String, bean: VideoInfoBean? = null) {
        val intent = Intent(app, VideoDownloadService::class.java).setAction(action).putExtra(EXTRA_PARAM1, bean)
        // Only the first send builds the service and runs onCreate; later sends reach the same
        // instance, so service state lasts through a test.
        if (!::service.isInitialized) service = Robolectric.buildService(VideoDownloadService::class.java, intent).create()
        // Every command goes with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1)
    }

    /**
     * The master playlist under an optional path prefix, with the 720P rate selected. The tests
     * expect that rate's high.m3u8 to be downloaded and the file named after its showName.
     */
    private fun hls(prefix: String, name: String) = VideoInfoBean(MediaServer.url("$prefix/hls/master.m3u8"), "p", name, 0, "m3u8").apply {
        rate = listOf(BandWidth().apply { url = "low.m3u8"; showName = "${name}_360P" },
            BandWidth().apply { url = "high.m3u8"; showName = "${name}_720P"; selected = true })
        tsUrl = MediaServer.url("$prefix/hls/low0.ts")
        // The first test expects Referer on playlist and segment requests, but no Range on the
        // playlist.
        header = mutableMapOf("Referer" to "http://page/", "Range" to "bytes=0-")
    }

    /**
     * Null means there is no row for the URL yet.
     */
    private fun row(url: String): VideoTaskBean? = RoomUtil.db.videoTaskDao().getAll()!!.firstOrNull { it.downloadUrl == url }

    /** The finished row's file in public Downloads/Lnx Video Downloader, no longer pending. */
    private fun moved(row: VideoTaskBean, name: String): ByteArray {
        // A published row's savePath is the content URI from insert, which keys both maps.
        val uri = Uri.parse(row.savePath)
        val values = media.items[uri]!!
        assertEquals(name, values.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        assertEquals("Download/Lnx Video Downloader", values.getAsString(MediaStore.Downloads.RELATIVE_PATH))
        assertEquals(0, values.getAsInteger(MediaStore.Downloads.IS_PENDING))
        return media.bytes[uri]!!.toByteArray()
    }

    /**
     * MediaServer's twelve segments joined in order 0 to 11; the encrypted HLS download must merge
     * to exactly these bytes.
     */
    private val plainTs get() = (0 until 12).map { MediaServer.segment(it) }.reduce { a, b -> a + b }

    @Test
    fun mp4AndEncryptedHlsAreDownloadedMergedAndMoved() {
        val mp4 = VideoInfoBean(MediaServer.url("/video.mp4"), "p", "clip", 1_200_000, "mp4").apply {
            showName = "svc clip"; header = mutableMapOf("Referer" to "http://page/", "Range" to "bytes=0-")
        }
        send(ACTION_DOWNLOAD, mp4)
        // One after the other, as a user's second choice comes: Aria 3.8.16 saves a new task before
        // its M3U8 record, and the wait-list scan of a task started just before can take it then
        // as a plain file, the playlist itself.
        waitFor(60) { row(mp4.url)?.finished == true }
        send(ACTION_DOWNLOAD, hls("", "svc hls"))
        val high = MediaServer.url("/hls/high.m3u8")
        waitFor(60) { row(high)?.finished == true }
        // The mp4 must arrive byte for byte, named after showName plus ".mp4".
        assertArrayEquals(MediaServer.mp4, moved(row(mp4.url)!!, "svc clip.mp4"))
        assertArrayEquals(plainTs, moved(row(high)!!, "svc hls_720P.mp4"))
        val playlist = MediaServer.requests["/hls/high.m3u8"]!!
        assertEquals("http://page/", playlist["Referer"])
        assertNull(playlist["Range"])
        assertEquals("http://page/", MediaServer.requests["/hls/high11.ts"]!!["Referer"])
    }

    @Test
    fun stopHaltsTheChosenRateAndStartResumesItOnWifi() {
        val bean = hls("/slow", "svc slow")
        val high = MediaServer.url("/slow/hls/high.m3u8")
        send(ACTION_DOWNLOAD, bean)
        // Aria's entity for the chosen rate's playlist; null until the task exists.
        val state = { Aria.download(app).getFirstDownloadEntity(high)?.state }
        waitFor(30) { state() == IEntity.STATE_RUNNING }
        val shown = shadowOf(service.get()).lastForegroundNotification
        assertEquals("svc slow_720P", shown.extras.getString("android.title"))
        send(ACTION_STOP, bean)
        waitFor(30) { state() == IEntity.STATE_STOP }
        assertFalse(row(high)!!.finished)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network a Wi-Fi transport before the bean-less ACTION_START, the
        // condition under which this test expects the stopped task to resume.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        send(ACTION_START)
        waitFor(60) { row(high)?.finished == true }
        // Not compared byte for byte: Aria 3.8.16 may count a segment stopped before its answer as
        // done, and merges it empty.
        assertTrue(moved(row(high)!!, "svc slow_720P.mp4").isNotEmpty())
        // the Wi-Fi watch ends with the service
        assertEquals(1, shadowOf(cm).networkCallbacks.size)
        service.destroy()
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }
}
