/*
 * Stops a running Aria download found by its URL, through one lazily created instance.
 */
package com.galdaro.xloader.net

import com.arialyy.aria.core.Aria
import com.galdaro.xloader.DownloadApp

/**
 * Controls the Aria downloads, whose task key is the download URL.
 */
class DownloadManager private constructor() {

    fun stop(url: String?) {
        url ?: return
        // A null URL, or one with no stored entity, returns without action.
        val entity = Aria.download(DownloadApp.app).getFirstDownloadEntity(url) ?: return
        Aria.download(DownloadApp.app).load(entity.id).stop()
    }

    companion object {
        private val manager by lazy { DownloadManager() }

        fun getInstance(): DownloadManager = manager
    }
}
