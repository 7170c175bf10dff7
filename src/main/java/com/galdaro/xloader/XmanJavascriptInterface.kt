/*
 * Bridges WebView JavaScript to native code. showSource parses page HTML and logs each video tag's
 * src, and videoSrc passes http or https URLs to the videoResAdd callback.
 */
package com.galdaro.xloader

import android.util.Log
import android.webkit.JavascriptInterface
import com.galdaro.baselib.util.TextUtil
import org.jsoup.Jsoup

class XmanJavascriptInterface {

    var videoResAdd : ((String)->Unit)? = null

    @JavascriptInterface
    fun showSource(msg: String) {
        Log.i("LocalAndroidObj", "showSource: html:$msg")
        val elementsByVideo = Jsoup.parse(msg).getElementsByTag("Video")
        elementsByVideo?.let {
            for (element in elementsByVideo){
                val src = element.attr("src")
                Log.i("LocalAndroidObj", "showSource: src:$src")
                TextUtil.isValidate(src)
            }
        }
    }

    @JavascriptInterface
    fun videoSrc(src: String) {
        if (src.startsWith("http://") || src.startsWith("https://")){
            Log.i("LocalAndroidObj", "onPlay: src:$src")
            // WebView calls bridge methods on a background thread, so the callback also runs there
            // and not on the main thread.
            videoResAdd?.invoke(src)
        }
    }

}
