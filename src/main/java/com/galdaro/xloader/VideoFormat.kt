/*
 * Pairs an extension name with the MIME types accepted for it.
 */
package com.galdaro.xloader

data class VideoFormat(val name : String ,val mimeList : List<String>)
