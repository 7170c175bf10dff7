/*
 * Checks the video rules. It covers which content types and extensions count as video, and how
 * NewM3U8Util reads master and media playlists. It also covers how DownloadResDialog keeps
 * download names unique, how TsHelper joins TS segments with or without AES-128, and how relative
 * segment and key URLs resolve against a playlist URL. MediaServer serves the playlists and
 * records each path's request headers; it also supplies the key and the segment bytes.
 */
package com.galdaro.xloader

import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.dialog.DownloadResDialog
import com.galdaro.xloader.fragment.WebViewFragment
import com.galdaro.xloader.service.MyVodTs
import com.galdaro.xloader.service.TsHelper
import com.galdaro.xloader.util.BandWidth
import com.galdaro.xloader.util.NewM3U8Util
import com.galdaro.xloader.util.downloadUrl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class VideoRulesTest : AppTest() {
    @Test
    fun videoFormats() {
        val f = VideoFormatUtil
        // containsVideoExtension accepts bare extensions as well as mime strings; "html" and an
        // empty string are not video.
        assertEquals(listOf(true, true, true, false, false),
            listOf("mp4", "m3u8", "video/x-flv", "html", "").map { f.containsVideoExtension(it) })
        // isVideoFormat needs both parts to agree: a video mime with the unknown extension "vid"
        // fails, and so does a text mime with "mp4".
        assertEquals(listOf(true, true, false, false, false),
            listOf("video/h264" to "mp4", "application/x-mpegURL" to "m3u8", "video/h264" to "vid", "text/html" to "mp4", "" to "mp4")
                .map { f.isVideoFormat(it.first, it.second, 0) })
        // Both spellings of the m3u8 mime map to "m3u8". An audio playlist type and an empty
        // string give null.
        assertEquals(listOf("mp4", "m3u8", "m3u8", "flv", null, null),
            listOf("video/mp4", "application/vnd.apple.mpegurl", "application/x-mpegurl", "video/x-flv", "audio/mpegurl", "")
                .map { f.verifyVideoFullFormat(it, 0) })
    }

    @Test
    fun m3u8MasterAndMediaPlaylists() {
        val server = MediaServer.start()
        val got = mutableListOf<List<Any?>>()
        NewM3U8Util.parseM3u82(server.url("/hls/high.m3u8"), mapOf("Referer" to "r")) { type, _, bw, time, ts, rates, n ->
            got.add(listOf(type, bw, time, ts, rates, n))
        }
        // The given headers are sent with the playlist request.
        assertEquals("r", MediaServer.requests["/hls/high.m3u8"]!!["Referer"])
        NewM3U8Util.parseM3u82(server.url("/hls/codecs.m3u8"), null) { type, _, bw, time, ts, rates, n ->
            got.add(listOf(type, bw, time, ts, rates!!.map { "${it.bandWidth} ${it.ro} ${it.url}" }, n))
        }
        // high.m3u8 is a media playlist: 12 segments, 120 s, bw false, no rates. codecs.m3u8 is a
        // master playlist: bw is true, its rates list low then high with bandwidth and resolution,
        // and parsing goes on into low.m3u8, the first listed.
        assertEquals(listOf(
            listOf(MediaServer.M3U8, false, 120.0, server.url("/hls/high0.ts"), null, 12),
            listOf(MediaServer.M3U8, true, 120.0, server.url("/hls/low0.ts"),
                listOf("800000 640x360 low.m3u8", "1600000 1280x720 high.m3u8"), 12)), got)
        NewM3U8Util.parseSingle2(arrayOf("#EXTM3U", "#EXTINF:9.5,intro", "http://cdn/a.ts", "#EXTINF:10", "b.ts"),
            "http://h/p/x.m3u8") { time, url, n -> got.add(listOf(time, url, n)) }
        assertEquals(listOf(19.5, "http://cdn/a.ts", 2), got.last())
    }

    @Test
    fun downloadNamesStayUnique() {
        val dialog = DownloadResDialog(RuntimeEnvironment.getApplication(), WebViewFragment())
        // nanoTime keeps the titles distinct between runs, so no earlier name can collide with
        // them.
        val n = System.nanoTime()
        fun named(title: String, rates: List<String>? = null) = VideoInfoBean("u$title${Math.random()}", "p", title, 0, "m3u8").apply {
            rate = rates?.mapIndexed { i, ro -> BandWidth().apply { this.ro = ro; selected = i == 0 } }
            dialog.addShowName(this)
        }
        // "/" becomes a space. Each repeat of a taken name appends "_1", and then "_2" to that,
        // giving "a b n", "a b n_1" and "a b n_1_2".
        assertEquals(listOf("a b $n", "a b ${n}_1", "a b ${n}_1_2"), List(3) { named("a/b $n").obtainShowName() })
        val hls = named("c $n", listOf("640x360", "1280x720"))
        // Each rate gets the title plus the height from its resolution and "P". The bean's own
        // name follows the selected, first rate.
        assertEquals(listOf("c ${n}_360P", "c ${n}_720P"), hls.rate!!.map { it.showName })
        assertEquals("c ${n}_360P", hls.obtainShowName())
        // An empty title falls back to a name starting with "video_".
        assertTrue(named("").showName.startsWith("video_"))
        val kept = VideoInfoBean("k$n", "p", "c $n", 0, "mp4").apply { showName = "mine $n" }
        dialog.addShowName(kept)
        // A showName that is already set is left as it is.
        assertEquals("mine $n", kept.showName)
        assertEquals("mine $n", dialog.changeName("mine $n"))
    }

    @Test
    fun tsMergeWithAndWithoutKey() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val key = File(dir, "k.key").apply { writeBytes(MediaServer.key) }
        val plain = List(3) { MediaServer.segment(it) }
        fun merge(name: String, parts: List<ByteArray>, keyPath: String, iv: String?): ByteArray? {
            val paths = parts.mapIndexed { i, b -> File(dir, "$name$i.ts").apply { writeBytes(b) }.path }
            val target = File(dir, "$name.mp4")
            return if (TsHelper.mergeFile(target.path, paths, keyPath, iv, "AES-128")) target.readBytes() else null
        }
        fun encrypt(iv: ByteArray) = plain.map {
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(MediaServer.key, "AES"), IvParameterSpec(iv))
            }.doFinal(it)
        }
        // Every merge must give back the plain segments joined in order. The ciphertexts use the
        // same key, so decryption is checked byte for byte.
        val all = plain.reduce { a, b -> a + b }
        // "none.key" is never written, so this merge runs with no key file and no IV.
        assertArrayEquals(all, merge("plain", plain, File(dir, "none.key").path, null))
        // The IV is accepted either as a "0x" hex string or as 16 characters of text.
        assertArrayEquals(all, merge("hex", encrypt(MediaServer.iv), key.path, "0x000102030405060708090a0b0c0d0e0f"))
        assertArrayEquals(all, merge("text", encrypt("abcdefghijklmnop".toByteArray()), key.path, "abcdefghijklmnop"))
        assertArrayEquals(all, merge("zero", encrypt(ByteArray(16)), key.path, null)) // no IV: zero IV
        val missing = plain.indices.map { File(dir, "gone$it.ts").path }
        // Segment files that do not exist make mergeFile return false rather than throw.
        assertFalse(TsHelper.mergeFile(File(dir, "gone.mp4").path, missing, key.path, "", "AES-128"))
    }

    @Test
    fun segmentAndKeyUrlConverters() {
        val m3u8 = "http://h/a/b/x.m3u8"
        // Segment paths resolve like URLs. A plain name resolves against the playlist's directory,
        // "../" goes one level up, and "/" starts at the host root. Absolute URLs are kept.
        assertEquals(listOf("http://h/a/b/s0.ts", "http://h/a/c/s1.ts", "https://cdn/s2.ts", "http://h/r/s3.ts"),
            MyVodTs().convert(m3u8, listOf("s0.ts", "../c/s1.ts", "https://cdn/s2.ts", "/r/s3.ts")))
        val keys = TsHelper.MyKeyUrlConverter()
        // Key paths follow the same rules, and downloadUrl resolves variant playlist paths the
        // same way.
        assertEquals("http://h/a/b/key.bin", keys.convert(m3u8, m3u8, "key.bin"))
        assertEquals("https://k/key.bin", keys.convert(m3u8, m3u8, "https://k/key.bin"))
        assertEquals("http://h/k/key.bin", keys.convert(m3u8, m3u8, "/k/key.bin"))
        assertEquals("http://h/a/key.bin", keys.convert(m3u8, m3u8, "../key.bin"))
        assertEquals("http://h/a/low.m3u8", downloadUrl("http://h/a/master.m3u8", "low.m3u8"))
        assertEquals("https://cdn/low.m3u8", downloadUrl("http://h/a/master.m3u8", "https://cdn/low.m3u8"))
    }
}
