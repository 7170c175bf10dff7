/*
 * Reads video details from a URI with MediaMetadataRetriever, passing optional request headers to
 * the data source. getMetaInfo reports the duration and a frame; getM3U8Info reports only the
 * frame. Both run synchronously and call back only on success. Any exception is logged and
 * swallowed, and the retriever is always released.
 */
package com.galdaro.xloader.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Log

object MetadataUtil {

    fun getMetaInfo(context: Context,uri: Uri, mHeader: Map<String, String>?,result:(time :Long?,bitmap:Bitmap?)->Unit){
        val retriever = MediaMetadataRetriever()
        try {
            Log.i("Mediadatautil", "开始解析视频2,uri=${uri}")
            // Headers are copied in their iteration order; null headers give an empty map.
            val map = linkedMapOf<String, String>()
            if (mHeader != null) {
                mHeader.entries.forEach {
                    map[it.key] = it.value
                }
            }
            retriever.setDataSource(uri.toString(), map)
            // The duration arrives as a string of milliseconds or null, e.g. "93500" reaches the
            // callback as 93500L. A non-numeric value throws in toLong, which is caught below, so
            // the callback is skipped.
            val time: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            Log.i("Mediadatautil", "开始解析视频2 视频时长${time}")

            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                // The frame is taken at 2000 microseconds, i.e. 2 ms in.
                retriever.getFrameAtTime(2000L)
            else retriever.getFrameAtTime(2000L)

            result(time?.toLong(), bitmap)
        } catch (e: Exception) {
            Log.i("MetaDataUtil", "message=${e.message}")
            e.printStackTrace()

        } finally {
            retriever.release()
        }
    }

    /**
     * Follows the same steps as getMetaInfo; the duration is read and logged but not passed on.
     */
    fun getM3U8Info(uri: Uri, mHeader: Map<String, String>?,result:(bitmap: Bitmap?)->Unit){
        val retriever = MediaMetadataRetriever()
        try {

            Log.i("Mediadatautil", "开始解析m3u8视频,uri=${uri}")
            val map = linkedMapOf<String, String>()
            if (mHeader != null) {
                mHeader.entries.forEach {
                    map[it.key] = it.value
                }
            }
            retriever.setDataSource(uri.toString(), map)
            val time: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            Log.i("Mediadatautil", "开始解析m3u8视频 视频时长${time}")

            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                retriever.getFrameAtTime(2000L)
            else retriever.getFrameAtTime(2000L)

            result(bitmap)
        } catch (e: Exception) {
            Log.i("MetaDataUtil", "message=${e.message}")
            e.printStackTrace()

        } finally {
            // This runs in finally, so native resources are freed on success and on failure alike.
            retriever.release()
        }
    }
}
