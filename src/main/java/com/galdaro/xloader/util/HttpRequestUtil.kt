/*
 * Builds GET connections and reads their replies. sendGetRequest adds URL-encoded query
 * parameters, sets timeouts and headers, connects, and follows up to five redirects itself. The
 * caller then reads the open connection with getContentType, getContentLength or
 * getResponseString, and the last of these also disconnects it.
 */
package com.galdaro.xloader.util

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object HttpRequestUtil {
    /**
     * Milliseconds. It is used for both the connect and the read timeout, so each hop can wait ten
     * seconds to connect and ten more on each read.
     */
    private const val TIMEOUT = 10000
    private const val MAX_REDIRECTS = 5

    /**
     * Opens a GET connection with the headers and returns it once connected. Redirects are
     * followed, also between http and https, which HttpURLConnection alone does not do.
     */
    @Throws(IOException::class)
    fun sendGetRequest(
        url: String,
        params: Map<String, String>? = null,
        headers: Map<String, String>? = null
    ): HttpURLConnection {
        var target = URL(
            if (params.isNullOrEmpty()) url
            else url + (if (url.contains("?")) "&" else "?") + params.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
        )
        var redirects = 0
        while (true) {
            val conn = target.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = TIMEOUT
            conn.readTimeout = TIMEOUT
            conn.instanceFollowRedirects = true
            headers?.forEach { (key, value) -> conn.setRequestProperty(key, value) }
            // Asking for a header connects and sends the request, so this line is where network
            // errors surface. Same-protocol redirects have already been followed by the connection
            // at this point.
            val location = conn.getHeaderField("Location")
            // A reply that is not 3xx or has no Location is returned as it is. After five followed
            // hops the 3xx connection itself is returned.
            if (conn.responseCode !in 300..399 || location == null || redirects >= MAX_REDIRECTS) {
                return conn
            }
            conn.disconnect()
            // Resolving against the current URL keeps the scheme and host for a relative Location
            // such as /next.
            target = URL(target, location)
            redirects++
        }
    }

    fun getContentType(conn: HttpURLConnection): String = conn.contentType ?: ""

    /**
     * -1 when the server sends no length.
     */
    fun getContentLength(conn: HttpURLConnection): Long =
        conn.getHeaderField("Content-Length")?.toLongOrNull() ?: -1

    @Throws(IOException::class)
    fun getResponseString(conn: HttpURLConnection): String {
        // For a 4xx or 5xx reply, inputStream throws IOException, and the finally block still
        // disconnects.
        return try {
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }
}
