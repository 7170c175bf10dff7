/*
 * Saves, loads and deletes PNG bitmaps by file name, and cuts rounded corners into a bitmap.
 */
package com.galdaro.xloader.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.galdaro.baselib.util.TextUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmaps are kept as PNG files in the app's files directory, addressed by file name only.
 */
object BitmapUtil {
    fun saveBitmap(bitmap: Bitmap, context: Context, fileName: String) {
        FileOutputStream(File(context.filesDir, fileName)).use {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    fun getBitmapFromLocal(context: Context, fileName: String): Bitmap? {
        val file = File(context.filesDir, fileName)
        // A missing path or a directory gives null without trying to decode.
        return if (file.isFile) BitmapFactory.decodeFile(file.path) else null
    }

    fun removeTempFile(context: Context, fileName: String?) {
        if (!TextUtil.isValidate(fileName)) return
        File(context.filesDir, fileName!!).delete()
    }

    fun GetRoundedCornerBitmap(bitmap: Bitmap): Bitmap? {
        // The output is a new bitmap of the same size in ARGB_8888; the input is not changed.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawRoundRect(RectF(rect), ROUND_PX, ROUND_PX, paint)
        // The rounded rect drawn first acts as a mask. SRC_IN keeps the bitmap only where the mask
        // is opaque, so the corners outside the 20 px radius stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    private const val ROUND_PX = 20f
}
