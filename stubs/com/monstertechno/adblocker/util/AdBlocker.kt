// Stands in for AdBlocker of the ad-blocking WebView library (com.monstertechno.adblocker.util), which
// is not served. The hosts come from the asset adblock_hosts.txt, one per line.
package com.monstertechno.adblocker.util

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream

object AdBlocker {
    private const val HOSTS_FILE = "adblock_hosts.txt"

    // Read from the WebView's request threads.
    @Volatile
    private var hosts = emptySet<String>()

    fun init(context: Context) {
        if (hosts.isEmpty()) {
            hosts = context.assets.open(HOSTS_FILE).bufferedReader().useLines { lines ->
                lines.map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
            }
        }
    }

    /** True when the url's host or one of its parent domains is listed. */
    fun isAd(url: String?): Boolean {
        var host = Uri.parse(url ?: return false).host?.lowercase() ?: return false
        while (host !in hosts) {
            val dot = host.indexOf('.')
            if (dot < 0) return false
            host = host.substring(dot + 1)
        }
        return true
    }

    fun createEmptyResource() =
        WebResourceResponse("text/plain", "utf-8", 200, "OK", emptyMap(), ByteArrayInputStream(ByteArray(0)))
}
