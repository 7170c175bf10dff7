package com.galdaro.xloader.util

/**
 *ironsource的api
 */
const val ISAPPKEY = "YOUR_IRONSOURCE_APP_KEY" // app-key
/**
 * Log tag shared by all IronSource ad logging.
 */
const val istag = "istag"
