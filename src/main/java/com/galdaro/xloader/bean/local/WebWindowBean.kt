/*
 * Room entity for a browser window, storing its title, URL history, web bytes and image file
 * names. Helpers load its images from local files and delete them. Each image lookup tries the
 * saved file first, then falls back to an in-memory screenshot or a bundled default icon.
 */
package com.galdaro.xloader.bean.local

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.R
import com.galdaro.xloader.util.BitmapUtil
import java.io.Serializable

/**
 * 网页窗口对象
 */
@Entity
@TypeConverters(AnyConverters::class)
data class WebWindowBean(var title: String) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    //网页截屏
    @Ignore
    var screenDrawable: Bitmap? = null

    var webByteArray: ByteArray? = null

    //正在显示的标签
    var isHost: Boolean = true

    /**
     * Room cannot store a list column directly, so this goes through the class's AnyConverters.
     */
    var urlHistory: MutableList<String> = ArrayList()

    //截屏的图片文件名
    var fileName = ""

    //标签的图标文件名
    var iconFileName = ""

    /**
     * If the screenshot file is absent or fails to load, returns screenDrawable, which is never
     * persisted and may be null.
     */
    fun obtainImage(): Bitmap? {
        var result: Bitmap? = null
        if (TextUtil.isValidate(fileName)) {
            result = BitmapUtil.getBitmapFromLocal(DownloadApp.app, fileName)
        }
        if (result == null){
            result = screenDrawable
        }

        return result
    }

    /**
     * Falls back to the bundled default URL icon, so null comes back only if that resource also
     * fails to decode.
     */
    fun obtainIcon(): Bitmap? {
        var result: Bitmap? = null
        if (TextUtil.isValidate(iconFileName)) {
            result = BitmapUtil.getBitmapFromLocal(DownloadApp.app, iconFileName)
        }
        if (result == null){
            result = BitmapFactory.decodeResource(DownloadApp.app.resources,
                R.drawable.img_default_url_icon)
        }

        return result
    }

    fun removeTempFile() {
        BitmapUtil.removeTempFile(DownloadApp.app, fileName)
        BitmapUtil.removeTempFile(DownloadApp.app, iconFileName)
    }

}
