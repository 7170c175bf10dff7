/*
 * Serves fixed in-memory bodies over raw HTTP/1.1 on a loopback port chosen by the system, with
 * one daemon thread per connection and every response closing its connection. start() fills the
 * path table and binds once, returning at once if already running; url() reads the bound port, so
 * it needs start() first; stop() closes the socket, which ends the accept loop. Each request is
 * mapped to a path after the delay prefixes are stripped, its headers are recorded, and it is
 * answered with 404, 200 or a 206 byte range, with the body left out for HEAD.
 */
package com.galdaro.xloader

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A local media server for tests: a page, mp4 files (Range answered with 206), an HLS master
 * playlist with two media playlists of 12 TS segments (high.m3u8 is AES-128 encrypted with a
 * relative key.bin and an IV), a short playlist of 5 segments; all bodies are generated here.
 * Paths under /slow/ answer the same after a second; under /trickle/, 5 KB every 100 ms (big.mp4 is
 * 3 MB). start(), url(path), stop(); requests holds the headers each path was last asked with.
 */
object MediaServer {
    const val M3U8 = "application/vnd.apple.mpegurl"
    val key = ByteArray(16) { (it * 7 + 1).toByte() }
    val iv = ByteArray(16) { it.toByte() }
    /**
     * 1,200,000 bytes; small.mp4 serves its first 100,000.
     */
    val mp4 = ByteArray(1_200_000) { (it % 251).toByte() }
    /**
     * Each segment has its own length, from 1880 bytes for index 0 to 1891 for index 11. Plain and
     * encrypted copies are built from the same call, so a decrypted high segment must equal
     * segment(i).
     */
    fun segment(i: Int) = ByteArray(1880 + i) { (it * 31 + i).toByte() }

    /**
     * Keyed by the path after prefix stripping, so /slow/ and plain requests for one file
     * overwrite the same entry; each value holds only the latest request's headers.
     */
    val requests = ConcurrentHashMap<String, Map<String, String>>()
    /**
     * Filled only inside start() before the accept thread runs; connection threads only read it.
     */
    private val files = mutableMapOf<String, Pair<String, ByteArray>>()
    private var server: ServerSocket? = null

    /**
     * Builds a finished VOD playlist: header, optional key line, n entries of 10 s named relative
     * to the playlist, then ENDLIST. For example, media("low", 2) lists low0.ts and low1.ts.
     */
    private fun media(prefix: String, n: Int, keyLine: String = "") = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n$keyLine")
        for (i in 0 until n) append("#EXTINF:10.0,\n$prefix$i.ts\n")
        append("#EXT-X-ENDLIST\n")
    }.toByteArray()

    @Synchronized
    fun start(): MediaServer {
        if (server != null) return this
        // One cipher serves all twelve segments, because doFinal returns it to its initialised
        // state; each segment is encrypted on its own with the same key and IV, which matches the
        // single key line covering the playlist. With PKCS5 padding, 1880 bytes grow to 1888 and
        // 1891 bytes grow to 1904.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // The IV is written as 0x followed by 32 lowercase hex digits, the form that the IV
        // attribute of EXT-X-KEY uses.
        val hexIv = "0x" + iv.joinToString("") { "%02x".format(it) }
        files["/page.html"] = "text/html" to "<html><body><video src=\"video.mp4\"></video></body></html>".toByteArray()
        files["/video.mp4"] = "video/mp4" to mp4
        files["/small.mp4"] = "video/mp4" to mp4.copyOf(100_000)
        files["/play"] = "video/mp4" to mp4
        files["/clip.mp4"] = "video/mp4" to mp4
        files["/big.mp4"] = "video/mp4" to ByteArray(3_000_000)
        files["/hls/master.m3u8"] = M3U8 to ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1600000,RESOLUTION=1280x720\nhigh.m3u8\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow.m3u8\n").toByteArray()
        // Unlike master.m3u8, this lists low before high and puts RESOLUTION first with a quoted
        // CODECS value that contains a comma, so splitting attributes on every comma would misread
        // it.
        files["/hls/codecs.m3u8"] = M3U8 to ("#EXTM3U\n#EXT-X-STREAM-INF:RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\",BANDWIDTH=800000\n" +
                "low.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=1600000,RESOLUTION=1280x720\nhigh.m3u8\n").toByteArray()
        files["/hls/low.m3u8"] = M3U8 to media("low", 12)
        files["/hls/high.m3u8"] = M3U8 to media("high", 12, "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=$hexIv\n")
        // Uses low0.ts to low4.ts, which are among the twelve low segments.
        files["/hls/short.m3u8"] = M3U8 to media("low", 5)
        files["/hls/key.bin"] = "application/octet-stream" to key
        for (i in 0 until 12) {
            files["/hls/low$i.ts"] = "video/mp2t" to segment(i)
            files["/hls/high$i.ts"] = "video/mp2t" to cipher.doFinal(segment(i))
        }
        val s = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        server = s
        thread(isDaemon = true) {
            while (!s.isClosed) {
                // accept throws once stop() closes the socket; the loop then breaks and the thread
                // ends.
                val socket = try { s.accept() } catch (e: IOException) { break }
                // use closes each socket after its answer, which matches the Connection: close
                // header.
                thread(isDaemon = true) { socket.use { answer(it) } }
            }
        }
        return this
    }

    // A plain socket server: JDK's HttpServer sends "Content-length", which Aria's case-sensitive
    // header lookup on the JDK (unlike Android's) does not find.
    private fun answer(socket: Socket) {
        val input = socket.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        // If the client closes before sending a request line, readLine gives null and nothing is
        // answered.
        val (method, target) = input.readLine()?.split(" ") ?: return
        // Reads headers up to the blank line and ignores any request body. Names keep the client's
        // spelling, so the lookup of "Range" below matches only that exact case; a value is what
        // follows the first colon, trimmed.
        val headers = generateSequence { input.readLine()?.takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(":") to it.substringAfter(":").trim() }
        val slow = target.startsWith("/slow/")
        // The delay comes before the status line, so the client waits about a second for any
        // response.
        if (slow) Thread.sleep(1000)
        val trickle = target.startsWith("/trickle/")
        // URI drops any query; for example /slow/hls/low0.ts?x=1 becomes /hls/low0.ts.
        val path = URI(target).path.removePrefix("/slow").removePrefix("/trickle")
        requests[path] = headers
        val out = socket.getOutputStream()
        val file = files[path]
        if (file == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        val body = file.second
        var from = 0
        var to = body.size - 1
        // Only the bytes=from- and bytes=from-to forms are read; a suffix range such as bytes=-500
        // does not match and gets a full 200.
        val range = headers["Range"]?.let { Regex("bytes=(\\d+)-(\\d*)").find(it) }
        var head = "HTTP/1.1 200 OK\r\n"
        if (range != null) {
            from = range.groupValues[1].toInt()
            // The end is clamped to the last byte: bytes=100- on small.mp4 gives 100-99999/100000
            // with Content-Length 99900.
            if (range.groupValues[2].isNotEmpty()) to = minOf(to, range.groupValues[2].toInt())
            head = "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes $from-$to/${body.size}\r\n"
        }
        out.write((head + "Content-Type: ${file.first}\r\nAccept-Ranges: bytes\r\n" +
                "Content-Length: ${to - from + 1}\r\nConnection: close\r\n\r\n").toByteArray())
        if (method != "HEAD") {
            var at = from
            while (at <= to) {
                // In trickle mode 5,000 bytes go out every 100 ms, so big.mp4's 3,000,000 bytes
                // take 600 writes, about a minute.
                val n = if (trickle) minOf(5_000, to - at + 1) else to - at + 1
                out.write(body, at, n)
                out.flush()
                at += n
                if (trickle) Thread.sleep(100)
            }
        }
        out.flush()
    }

    /**
     * server!! throws before start() or after stop().
     */
    fun url(path: String) = "http://127.0.0.1:${server!!.localPort}$path"

    @Synchronized
    fun stop() {
        server?.close()
        server = null
    }
}
