/*
 * Adds a token header to each outgoing request while the companion's token is set, and otherwise
 * forwards the request unchanged.
 */
package com.galdaro.xlib

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MyInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = setToken(chain)
        return chain.proceed(request)
    }

    companion object {
        /**
         * Shared by all instances; it must be set before any request that needs the header.
         */
        var token: String? = null
    }

    private fun setToken(chain: Interceptor.Chain): Request {
        val request = chain.request().newBuilder()
        if (token != null) {
            request.addHeader("token", token!!)
        }
        return request.build()
    }
}
