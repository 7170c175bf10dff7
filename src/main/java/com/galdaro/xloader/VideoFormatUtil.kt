/*
 * Decides from a content-type string whether something is video and which extension it maps to,
 * using fixed tables. It offers a loose substring test, an exact check against one named
 * extension, and an exact lookup from content type to extension. The audio/ playlist types appear
 * only in videoFormatList, and "vid" has no entry in videoFullFormatList.
 */
package com.galdaro.xloader

import android.text.TextUtils

object VideoFormatUtil {

    private val videoExtensionList = mutableListOf("m3u8", "mp4", "flv", "mpeg", "vid" , "f4v")
    private val videoFullFormatList = mutableListOf(
        VideoFormat2("video/mp4","mp4"),
        VideoFormat2("application/mp4","mp4"),
        VideoFormat2("video/h264","mp4"),
        VideoFormat2("application/vnd.apple.mpegurl","m3u8"),
        VideoFormat2("application/mpegurl","m3u8"),
        VideoFormat2("application/x-mpegurl","m3u8"),
        VideoFormat2("application/x-mpegURL", "m3u8"),
        VideoFormat2("video/x-flv", "flv"),
        VideoFormat2("video/x-f4v", "f4v"),
        VideoFormat2("video/vnd.mpegurl" , "mpeg")
    )

    private val videoFormatList = mutableListOf(
        VideoFormat("m3u8", mutableListOf("application/vnd.apple.mpegurl",
            "application/mpegurl", "application/x-mpegurl", "audio/mpegurl",
            "audio/x-mpegurl", "application/x-mpegURL")),
        VideoFormat("mp4", mutableListOf("video/mp4", "application/mp4",
            "video/h264")),
        VideoFormat("vid" , mutableListOf("video/mp4")),
        VideoFormat("flv", mutableListOf("video/x-flv")),
        VideoFormat("f4v", mutableListOf("video/x-f4v")),
        VideoFormat("mpeg", mutableListOf("video/vnd.mpegurl"))

    )

    /**
     * This is a substring test, so "video/mp4" matches through "mp4", and any input containing
     * "vid", such as "video/webm", also returns true. An empty input returns false.
     */
    fun containsVideoExtension(mimetype: String): Boolean {
        for (format in videoExtensionList) {
            if (!TextUtils.isEmpty(mimetype) && mimetype.contains(format)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true only when contentType exactly equals a MIME type listed under the entry named
     * mineType. ("video/mp4", "vid") is true and ("video/mp4", "m3u8") is false, and matching is
     * case-sensitive.
     */
    fun isVideoFormat(contentType: String, mineType : String ,contentL: Long): Boolean {
        if (TextUtils.isEmpty(contentType) ) {
            return false
        }
        var isVideo = false
        videoFormatList.forEach {
            if (it.name == mineType) {
                it.mimeList.forEach { mime->
                    if (mime == contentType) {
                        isVideo = true
                        return@forEach
                    }
                }
            }
        }
        return isVideo
    }

    /**
     * The last table entry whose content type equals the input wins. "application/x-mpegURL" gives
     * "m3u8", while "Video/MP4" gives null because matching is case-sensitive.
     */
    fun verifyVideoFullFormat(contentType: String, contentL: Long): String? {
        if (TextUtils.isEmpty(contentType) ) {
            return null
        }
        var mineType:String? = null
        videoFullFormatList.forEach{ mime ->
            if (mime.contentType == contentType){
                mineType = mime.mimetype
            }

        }
        return mineType
    }
}
