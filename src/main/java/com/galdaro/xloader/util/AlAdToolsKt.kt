@file:JvmName("AlAdToolsKt")

package com.galdaro.xloader.util

/**
 * Log tag shared by all ad-wrapper logging in this package.
 */
val altag = "altag"
