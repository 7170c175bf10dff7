/*
 * Holds cover and background strings and an ad flag, which default to empty and true.
 */
package com.galdaro.xlib

data class ADUrl(
    var cover: String = "",
    var background: String = "",
    var hasAd: Boolean = true
)
