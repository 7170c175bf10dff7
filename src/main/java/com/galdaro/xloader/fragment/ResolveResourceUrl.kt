/*
 * Sorts a sniffed resource URL into video or other and routes it. It reads the WebView's page URL
 * and host on the main thread, then rewrites vimeo master.json links to master.m3u8. A known video
 * extension goes straight to handleMimeType. Other extensions go to urlSets. Otherwise a HEAD
 * request supplies the content type and length for verifyVideoFullFormat. Any exception is logged
 * and swallowed.
 */
package com.galdaro.xloader.fragment

import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebView
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.HttpUtil
import com.galdaro.xloader.VideoFormatUtil
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WebViewFragment.resolveResourceUrl(
    url: String,
    header: MutableMap<String, String>,
    webView: WebView? = null
) {
    // Both stay null unless the WebView has a parseable URL. Because webHost is then forced with
    // !!, a null host throws into the outer catch and nothing is routed.
    var webHost: String? = null
    var webUrl: String? = null
    try {
        // Android requires WebView to be read on the main thread.
        withContext(Dispatchers.Main) {

            try {
                webView?.let {
                    val currentUrl = it.url
                    if (currentUrl != null) {
                        webUrl = currentUrl
                        val host =  URL(currentUrl).host
                        webHost = host
                    }
                }
            } catch (ex: MalformedURLException) {
                Log.e("webview", "主机解析出错，url=${webView?.url}")
            }

        }
        // Example: on host player.vimeo.com, .../master.json?x=1 becomes .../master.m3u8?x=1.
        // Other hosts and URLs pass through unchanged.
        val u = if (webHost!!.contains("vimeo.com") && url.contains("master.json")) {
            url.replace("master.json", "master.m3u8")
        } else {
            url
        }
        val mimeType1 = MimeTypeMap.getFileExtensionFromUrl(u)
        Log.i("webview", "mimeType1=${mimeType1},url=${u}")
        if (VideoFormatUtil.containsVideoExtension(mimeType1)) {
            handleMimeType(webUrl!!, u, mimeType1, header)
        } else {
            if (TextUtil.isValidate(mimeType1) && !mimeType1.equals("php")) {
                Log.i("webview", "mimeType2=${mimeType1},可能重定向2 url=${u}")
                urlSets.add(u)
            } else {
                // This stays 0 unless the HEAD request's callback reports a length. A
                // NullPointerException from the request yields an empty content type instead.
                var contentLenght = 0L
                val contentType = try {
                    HttpUtil.headRequest(u, header) {
                        contentLenght = it
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    ""
                }

                val mimeType2 = VideoFormatUtil.verifyVideoFullFormat(contentType, contentLenght)
                Log.i(
                    "webview",
                    "mimeType2=${mimeType2},contentType=${contentType},contentLenght=${contentLenght},url=${u},"
                )
                if (mimeType2 != null) {
                    // Here currentPageUrl is passed as the page URL, together with the type and
                    // length taken from the HEAD request.
                    handleMimeType(currentPageUrl, u, mimeType2, header, contentType, contentLenght)
                } else {
                    urlSets.add(u)
                }
            }
        }
    } catch (e: Exception) {
        Log.i("pageUrl", "currentPage=$currentPageUrl")
        e.printStackTrace()
    }
}
