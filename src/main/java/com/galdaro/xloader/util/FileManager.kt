/*
 * Moves a finished video into public storage in steps that must run in order. geneUri creates the
 * destination, moveFile copies the temp file there and deletes it, and finishMoveFile publishes
 * the MediaStore item. getFileFromContentUri turns the resulting URI into a readable path.
 */
package com.galdaro.xloader.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.galdaro.xloader.downloadpath2
import com.galdaro.xloader.rootPath
import java.io.File
import java.io.FileInputStream

/**
 * Finished downloads go to the public Downloads/Lnx Video Downloader folder: through MediaStore
 * from Android Q on, as a plain file before.
 */
object FileManager {
    fun geneUri(context: Context, fileName: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            values.put(MediaStore.Downloads.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + rootPath)
            // IS_PENDING 1 keeps the new item hidden from other apps while it is written, until
            // finishMoveFile clears it. The MIME type is always video/mp4, whatever the file
            // holds.
            values.put(MediaStore.Downloads.IS_PENDING, 1)
            // insert can return null, which moveFile treats as failure.
            return context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        }
        // Before Q, only the directory is created here; moveFile writes the file itself through
        // the returned file URI.
        val dir = File(downloadpath2)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return Uri.fromFile(File(dir, fileName))
    }

    /**
     * Copies srcPath to uri and deletes the source; false when uri is null or the copy fails.
     */
    fun moveFile(context: Context, srcPath: String, uri: Uri?): Boolean {
        uri ?: return false
        return try {
            // A null stream returns false with the source file still in place.
            val output = context.contentResolver.openOutputStream(uri) ?: return false
            output.use { out ->
                FileInputStream(srcPath).use { it.copyTo(out) }
            }
            // The source is deleted only after both streams closed without error. On any exception
            // it is kept and false is returned.
            File(srcPath).delete()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun finishMoveFile(context: Context, uri: Uri?) {
        // Only content URIs on Q and later carry IS_PENDING; file URIs from geneUri need no
        // publish step.
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && uri.scheme == ContentResolver.SCHEME_CONTENT
        ) {
            val values = ContentValues()
            values.put(MediaStore.Downloads.IS_PENDING, 0)
            context.contentResolver.update(uri, values, null, null)
        }
    }

    /**
     * The readable location of a saved video: the file path, or for a MediaStore item its DATA
     * path, else its relative path and name ("Download/Lnx Video Downloader/a.mp4").
     */
    @Suppress("DEPRECATION")
    fun getFileFromContentUri(context: Context, uri: Uri): String? {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return uri.path
        }
        // A query that returns no cursor or no row gives null.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (data >= 0 && !cursor.isNull(data)) {
                return cursor.getString(data)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val relative = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                val name = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                if (relative >= 0 && name >= 0) {
                    // Trailing slashes are trimmed from RELATIVE_PATH so exactly one separator
                    // joins it to the name.
                    return cursor.getString(relative).trimEnd('/') + File.separator + cursor.getString(name)
                }
            }
        }
        return null
    }
}
