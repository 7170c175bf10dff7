/*
 * An immutable record of an id, a version string, an app package, and integer type and video
 * values.
 */
package com.galdaro.xlib

data class ADVersion(
    val id: Int,
    val version:String,
    val appPackage: String,
    val type: Int,
    val video: Int
)
