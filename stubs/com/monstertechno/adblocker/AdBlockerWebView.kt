// Stands in for the ad-blocking WebView library (com.monstertechno.adblocker), which is not served.
package com.monstertechno.adblocker

import android.content.Context
import android.webkit.WebView
import com.monstertechno.adblocker.util.AdBlocker

object AdBlockerWebView {

    fun init(context: Context) = Init(context)

    class Init(private val context: Context) {
        fun initializeWebView(webView: WebView) {
            AdBlocker.init(context)
        }
    }

    /** False until a list has been loaded by initializeWebView. */
    fun blockAds(view: WebView?, url: String?) = AdBlocker.isAd(url)
}
