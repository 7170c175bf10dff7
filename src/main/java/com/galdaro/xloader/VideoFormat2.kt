/*
 * Maps one exact content-type string to its extension name.
 */
package com.galdaro.xloader

data class VideoFormat2(val contentType : String, val mimetype: String)
