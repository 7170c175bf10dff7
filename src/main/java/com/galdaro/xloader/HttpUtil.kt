/*
 * Sends a blocking GET to a URL to learn its Content-Type and length, returning the type and
 * passing the length to result.
 */
package com.galdaro.xloader

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL

object HttpUtil {
    fun headRequest(
        url: String, headers: Map<String, String>?,result:(reault:Long) ->Unit
    ): String {
        var conn: HttpURLConnection? = null
        val realUrl = URL(url)
        try {
            conn = realUrl.openConnection() as HttpURLConnection

            if (headers != null) {
                for (entry in headers.entries) {
                    conn.addRequestProperty(entry.key, entry.value)
                }
            }
            conn.instanceFollowRedirects = true
            conn.requestMethod = "GET"
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            // Non-200 responses are only logged; their headers are still read and returned.
            if(conn.responseCode != HttpURLConnection.HTTP_OK){
                Log.i("webview","mimeType4 responseCode=${conn.responseCode} url=${url}")
            }
            // getHeaderField gives null when the header is absent; assigning that to a non-null
            // String throws, so control goes to the catch and result is never called.
            val type: String = conn.getHeaderField("Content-Type")
            // contentLength is -1 when the server sends no Content-Length header.
            result(conn.contentLength.toLong())
            conn.disconnect()
            return type
        } catch (e: Exception) {
            e.printStackTrace()
            //连接失败，返回空字符
            Log.e("webview","errorUrl=${url}")
            return ""
        } finally {
            conn?.disconnect()
        }
    }



}
