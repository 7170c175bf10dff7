@file:JvmName("VideoDownloadServiceKt")

package com.galdaro.xloader.service

/**
 * onStartCommand matches these exact action strings; senders must use them.
 */
const val ACTION_START = "com.chuanqispace.downloader.service.action.Start"
const val ACTION_STOP = "com.chuanqispace.downloader.service.action.Stop"
const val ACTION_DOWNLOAD = "com.chuanqispace.downloader.service.action.Download"
const val ACTION_RESUME = "com.chuanqispace.downloader.service.action.Resume"
/**
 * Key of the boolean extra, read with default false.
 */
const val ISWAITE="WAITE"

const val EXTRA_PARAM1 = "com.chuanqispace.downloader.service.extra.PARAM1"
const val EXTRA_PARAM2 = "com.chuanqispace.downloader.service.extra.PARAM2"
