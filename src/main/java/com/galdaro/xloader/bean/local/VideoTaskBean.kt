/*
 * Room entity for one video download task in the videoTask table, holding persisted task details
 * plus helpers for display and cleanup. Its helpers read the local thumbnail, delete the task's
 * temporary files, ask the Aria download engine for progress, and format the size for display.
 * Each helper goes through DownloadApp.app, so the application object must exist before any of
 * them is called.
 */
package com.galdaro.xloader.bean.local

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.R
import com.galdaro.xloader.util.BitmapUtil

/**
 * 下载的视频任务
 */
@Entity(tableName = "videoTask")
data class VideoTaskBean(//url
    val downloadUrl: String,
    //需要显示的视频名称
    var showName: String,
    //网络上的缩略图地址
    val screenShopUrl: String,
    //本地保存的缩略图文件名
    var bitmapFile: String,
    //文件大小
    var size: String?,
    //下载时间
    var time: String) {
    //是否完成下载
    var finished = false
    //下载请求头
    var header: Map<String, String>? = null
    //是否是私密文件
    var isPrivateFile = false
    //是否已经阅读
    var isRead = false
    //是否需要计算文件大小，需要计算时显示为未知大小
    var needCalculateSize = false
    //是否被选中
    @Ignore
    var selected = false
    //文件保存的路径
    var savePath: String = ""
    //是否是新任务
    var isNew = true
    //网页地址
    var sourceUrl = ""
    //视频的mimeType
    var mimeType = ""
    //下载任务唯一id
    @PrimaryKey(autoGenerate = true)
    var downloadId: Long? = null

    /**
     * Returns null when bitmapFile fails TextUtil.isValidate; otherwise it returns whatever
     * BitmapUtil loads from local storage under that name.
     */
    fun obtainBitmap(): Bitmap? {
        var result: Bitmap? = null
        if (TextUtil.isValidate(bitmapFile)) {
            result = BitmapUtil.getBitmapFromLocal(DownloadApp.app, bitmapFile)
        }

        return result
    }

    /**
     * Deletes a temp file named showName plus .mp4 and also the thumbnail file, so changing
     * showName first changes which video file is removed.
     */
    fun removeTempFile() {
        BitmapUtil.removeTempFile(DownloadApp.app, "$showName.mp4")
        BitmapUtil.removeTempFile(DownloadApp.app, bitmapFile)
    }

    /**
     * Looks up Aria entities by downloadUrl and returns the first one's percent, or 0 when the
     * returned list is not valid.
     */
    fun obtainDownloadPercent(): Int {
        val downloadEntity: List<DownloadEntity> = Aria.download(
            DownloadApp.app).getDownloadEntity(downloadUrl)
        return if (TextUtil.isValidate(downloadEntity)) {
            downloadEntity[0].percent
        } else {
            0
        }
    }


    /**
     * Returns the localized unknown-size text when needCalculateSize is set; otherwise size must
     * be non-null or the !! throws.
     */
    fun obtainSize():String {
        return if (needCalculateSize) {
            DownloadApp.app.getString(R.string.unknow)
        } else {
            size!!
        }

    }
}
