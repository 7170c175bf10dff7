/*
 * Collects app-wide constants: ad timing and click limits, ad unit IDs, download folders, policy
 * links and home-page shortcuts. The download paths are top-level vals. They are computed once,
 * when this file's values are first used, and they read DownloadApp.app, which must already be set
 * by DownloadApp.onCreate. The ad ID getters instead re-read defaultAdPlatform on every access, so
 * changing that var switches every ID at once.
 */
package com.galdaro.xloader

import android.os.Environment
import java.io.File

/**
 * Milliseconds: 60 * 1000 * 4 is 240000, four minutes; AD_TIME below works out to six minutes.
 */
const val AD_TIME_DEBUG: Int = 60 * 1000 * 4
const val AD_TIME: Int = 60 * 1000 * 6
const val AD_CLICK_NUM: Int = 2

val flag = true

val BANNER_SETTING_ID = "ca-app-pub-3940256099942544/6300978111"

val BANNER_PERSON_ID = "ca-app-pub-3940256099942544/6300978111"

/**
 * Null when external storage is unavailable, and then downloadpath starts with the text "null".
 */
val downloadFiles =  DownloadApp.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path
val rootPath = "Lnx Video Downloader"

val downloadpath = downloadFiles + File.separator + rootPath

val downloadpath2 =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + rootPath

const val Private_Pliocy_Url = "https://app.example/privacy-policy.html"

const val Privat_Team_Url = "https://app.example/terms.html"

val homePages = arrayOf("https://twitter.com" to R.drawable.twitter,"https://vimeo.com" to R.drawable.viemo,
    "https://tubidy.mobi" to R.drawable.tubidy,
    "https://www.dailymotion.com" to R.drawable.dailymotion)

val feedBackEmail = "feedback@mail.example"

var defaultAdPlatform: AdPlatform = AdPlatform.MAX


/**
 * These IDs follow defaultAdPlatform as it is when they are read.
 */
val AD_NATIVE_HOME get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_NATIVE_HOME_ID" else "home_banner"

val AD_NATIVE_EXIT get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_NATIVE_EXIT_ID" else "exit_banner"

val AD_NATIVE_PRIVATE get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_NATIVE_PRIVATE_ID" else "private_banner"

val AD_FULL_FLASH get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_FULL_FLASH_ID" else "flash_inter"

val AD_FULL_PLAYER get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_FULL_PLAYER_ID" else "player_inter"

val AD_FULL_FULL get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_FULL_FULL_ID" else "full_inter"

val AD_BANNER_SETTING get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_BANNER_SETTING_ID" else "setting_banner"

val AD_BANNER_PERSON get() = if (defaultAdPlatform == AdPlatform.MAX) "YOUR_MAX_BANNER_PERSON_ID" else "person_banner"
