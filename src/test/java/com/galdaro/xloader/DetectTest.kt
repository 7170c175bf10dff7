/*
 * Drives the browser screen's video detection without rendering a page. openVideoPage opens
 * MainActivity on a VIEW intent. Each test then hands URLs to the WebViewClient, to the
 * "localAndroidObj" JavaScript interface and to onReceivedError. A test waits until
 * fragment.urlSets holds every URL it sent. Only then does it idle the looper and read
 * currentVideoInfos and the download button's background.
 */
package com.galdaro.xloader

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.dialog.FeedBackDialog
import com.galdaro.xloader.dialog.NoResDialog
import com.galdaro.xloader.fragment.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Opens a page in the app's browser and plays the WebView's part for the URLs the page loads. */
fun openVideoPage(page: String): Pair<WebViewFragment, WebView> {
    val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(page)))
        .setup().get()
    // Runs one second of posted main-looper work before the fragment and its WebView are read.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    val fragment = activity.currentHomeFragment.currentFragment as WebViewFragment
    val webView = fragment.requireView().findViewById<WebView>(R.id.web_view)
    assertEquals(page, webView.url)
    // Robolectric's WebView fetches nothing and fires no client callbacks, so onPageStarted is
    // called by hand.
    shadowOf(webView).webViewClient.onPageStarted(webView, page, null)
    return fragment to webView
}

/**
 * A minimal sub-resource GET request: not main frame, no redirect, no gesture, and by default no
 * headers.
 */
fun webRequest(url: String, headers: Map<String, String> = emptyMap()) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = headers
}

class DetectTest : AppTest() {
    @Test
    fun videosThePageLoadsAreFound() {
        val page = MediaServer.start().url("/page.html")
        val (fragment, webView) = openVideoPage(page)
        val client = shadowOf(webView).webViewClient
        val headers = mapOf("Referer" to page, "Range" to "bytes=0-")
        // page.html, /small.mp4 and /hls/short.m3u8 are intercepted too, yet the key check below
        // expects them to be missing from the found videos.
        for (path in listOf("/page.html", "/small.mp4", "/video.mp4", "/hls/master.m3u8", "/hls/short.m3u8")) {
            client.shouldInterceptRequest(webView, webRequest(MediaServer.url(path), headers))
        }
        val js = shadowOf(webView).getJavascriptInterface("localAndroidObj") as XmanJavascriptInterface
        // The blob: URL is neither awaited nor found.
        js.videoSrc("blob:" + page)
        js.videoSrc(MediaServer.url("/play"))
        client.onReceivedError(webView, webRequest(MediaServer.url("/clip.mp4")), object : WebResourceError() {
            override fun getErrorCode() = -1
            override fun getDescription() = "net::ERR_FAILED"
        })
        val all = listOf("/small.mp4", "/video.mp4", "/hls/master.m3u8", "/hls/short.m3u8", "/play", "/clip.mp4")
        waitFor { fragment.urlSets.containsAll(all.map { MediaServer.url(it) }) }
        ShadowLooper.idleMainLooper()
        // associateBy keys each info by its path, so MediaServer.url("/play") becomes "/play"; the
        // last info per URL wins.
        val found = fragment.currentVideoInfos.associateBy { it.url.removePrefix(MediaServer.url("")) }
        assertEquals(setOf("/video.mp4", "/hls/master.m3u8", "/play", "/clip.mp4"), found.keys)
        // /play has no extension, so the expected mp4 type cannot come from the URL text.
        assertEquals("mp4", found["/play"]!!.mimetype)
        assertEquals(page, found["/video.mp4"]!!.header!!["Referer"])
        val hls = found["/hls/master.m3u8"]!!
        // The master playlist is expected to be read through: 12 segments, 120000 ms, the low
        // variant's first segment as tsUrl, and two rates with 360P selected and a size each.
        assertEquals(12, hls.tsNum)
        assertEquals(120_000L, hls.timeLong)
        assertEquals(MediaServer.url("/hls/low0.ts"), hls.tsUrl)
        assertEquals(listOf("360P", "720P"), hls.rate!!.map { it.obtainName() })
        assertEquals(listOf(true, false), hls.rate!!.map { it.selected })
        assertEquals(listOf("11.4 MB", "22.9 MB"), hls.rate!!.map { it.size })
        val button = fragment.requireView().findViewById<View>(R.id.rl_download)
        assertEquals(R.drawable.ic_website_have_res, shadowOf(button.background).createdFromResId)
    }

    @Test
    fun pageWithoutVideosOffersFeedback() {
        val page = MediaServer.start().url("/page.html?none")
        val (fragment, webView) = openVideoPage(page)
        val client = shadowOf(webView).webViewClient
        // The ?none request is awaited before onPageFinished, so the page is judged only after its
        // one request was handled.
        client.shouldInterceptRequest(webView, webRequest(MediaServer.url("/small.mp4?none")))
        waitFor { fragment.urlSets.contains(MediaServer.url("/small.mp4?none")) }
        client.onPageFinished(webView, page)
        val button = fragment.requireView().findViewById<View>(R.id.rl_download)
        assertEquals(R.drawable.ic_website_no_res, shadowOf(button.background).createdFromResId)
        // With nothing found, the button opens NoResDialog, and its feedback link replaces it with
        // FeedBackDialog carrying the page URL.
        button.performClick()
        val noRes = ShadowDialog.getLatestDialog() as NoResDialog
        assertTrue(noRes.isShowing)
        noRes.findViewById<View>(R.id.tvFeedBack).performClick()
        ShadowLooper.idleMainLooper()
        val feedback = ShadowDialog.getLatestDialog() as FeedBackDialog
        assertTrue(feedback.isShowing && !noRes.isShowing)
        assertEquals(page, feedback.unloadUrl)
    }
}
