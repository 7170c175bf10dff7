/*
 * Opens a full-screen WebView on a URL passed in the launch intent, with a back button that closes
 * the screen.
 */
package com.galdaro.xloader.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BActivity

/**
 * Shows one web page, such as the terms or the privacy policy; back closes it.
 */
class WebActivity : BActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link clicks inside this WebView rather than handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        // With no url extra, onCreate returns here and the page stays blank.
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }

    companion object {
        /**
         * Puts the url under the key that onCreate reads.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }
}
