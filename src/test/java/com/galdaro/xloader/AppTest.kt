/*
 * Base class for the Robolectric tests. It runs them against one StubServer per JVM and exposes
 * waitFor for code that answers on background threads. Subclasses reach the server through the
 * companion and use it to set what the app receives.
 */
package com.galdaro.xloader

import android.os.Looper
import com.galdaro.stubserver.StubServer
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs a test under Robolectric with the app's own server replaced by the stand-in of stubs/, which
 * one JVM starts once on a free port before DownloadApp's first request.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // @BeforeClass runs for every subclass, so the guard keeps one server and one base URL
            // for the whole run.
            if (!::server.isInitialized) {
                server = StubServer.start(0)
                // Sets the xloader.baseUrl property to the server's base URL.
                System.setProperty("xloader.baseUrl", server.baseUrl())
            }
        }
    }

    /** Runs the main looper until [done] holds, letting background requests answer. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        // With the default of ten seconds the deadline is now plus 10000 ms. When it passes, check
        // throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(20)
        }
    }
}
