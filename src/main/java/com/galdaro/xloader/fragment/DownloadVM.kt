/*
 * ViewModel for the download list screens: it exposes Room LiveData queries for finished,
 * in-progress and private video tasks, and writes edits to VideoTaskBean rows through the DAO.
 * Moving a video into or out of private storage, and renaming it, changes the real media before
 * the row is saved. Below Android Q it renames the file at the bean's savePath; on Q and above it
 * updates the MediaStore entry behind that URI. If that media step fails, the changed flag or name
 * is set back, a toast is shown, and the bean is still saved. The lateinit LiveData fields must be
 * filled by their loader method before anyone reads them.
 */
package com.galdaro.xloader.fragment

import android.content.ContentResolver
import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.bean.local.VideoTaskDao
import com.galdaro.xloader.util.RoomUtil
import java.io.File
import java.io.IOException

class DownloadVM : ViewModel() {
    val dao: VideoTaskDao by lazy { RoomUtil.db.videoTaskDao() }
    /**
     * Reading this before getDownloadFinishedData has run throws
     * UninitializedPropertyAccessException; the same holds for the other two lists and their
     * loaders.
     */
    lateinit var finishedData: LiveData<List<VideoTaskBean>>
    lateinit var downloadingData: LiveData<List<VideoTaskBean>>

    lateinit var privateData: LiveData<List<VideoTaskBean>>

    fun getDownloadFinishedData() {
        // Each call assigns a new LiveData object, so observers of an earlier one do not move over
        // to it on their own.
        finishedData = dao.getAllByFinish(true)
    }

    fun getDownloadIngData() {
        downloadingData = dao.getAllByFinish(false)
    }

    // Separate JVM name so it does not clash with the privateData getter
    @JvmName("loadPrivateData")
    fun getPrivateData() {
        privateData = dao.getPrivateVideo()
    }

    fun watchVideo(videoTaskBean: VideoTaskBean) {
        videoTaskBean.isNew = false
        dao.update(videoTaskBean)
    }

    fun deleteData(datas: List<VideoTaskBean>) {
        // Rows are deleted before the temp files are removed, so the rows are already gone even if
        // a file removal fails.
        dao.delete(datas)
        datas.forEach { bean ->
            bean.removeTempFile() // 移除缓存文件
        }
    }

    fun update(videoTaskBean: VideoTaskBean) {
        dao.update(videoTaskBean)
    }

    fun addToPrivate(videoTaskBean: VideoTaskBean) {
        // The flag is set before changePath, which sets it back when the file can't be hidden.
        videoTaskBean.isPrivateFile = true
        // changePath may reset isPrivateFile to false, and the update below saves whatever value
        // is left, so a failed attempt is stored as not private.
        changePath(videoTaskBean)
        dao.update(videoTaskBean)
    }

    fun changePath(videoTaskBean: VideoTaskBean) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val uri = videoTaskBean.savePath.toUri()
                val oldPath = uri.path!!
                // Every ".mp4" in the path is removed, e.g. "/d/clip.mp4" becomes "/d/clip", which
                // hides the extension.
                val newPath = oldPath.replace(".mp4", "")
                val oldFile = File(oldPath)
                val newFile = File(newPath)
                // renameTo reports failure by returning false rather than throwing, so it is
                // turned into an exception to reach the catch block.
                if (!oldFile.renameTo(newFile)) throw IOException("rename failed: $oldPath")
                val newUri = newFile.toUri()
                videoTaskBean.savePath = newUri.toString()
            } else {
                val ur = videoTaskBean.savePath.toUri()
                val contentResolver: ContentResolver = DownloadApp.app.contentResolver
                val contentValues = ContentValues()
                contentValues.put("is_pending", 1)
                // This first update only marks the entry pending; the same ContentValues then
                // gains the new fields, and its is_pending is overwritten to 0 before the second
                // update.
                contentResolver.update(ur, contentValues, null, null)
                contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, videoTaskBean.showName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "*/*")
                contentValues.put("is_pending", 0)
                contentResolver.update(ur, contentValues, null, null)
                videoTaskBean.savePath = ur.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including the null path above, ends here and undoes the flag set by
            // addToPrivate.
            videoTaskBean.isPrivateFile = false
            Toast.makeText(DownloadApp.app, DownloadApp.app.getString(R.string.opo_fail), Toast.LENGTH_SHORT).show()
        }
    }

    fun removeFromPrivate(videoTaskBean: VideoTaskBean) {
        videoTaskBean.isPrivateFile = false
        changePath2(videoTaskBean)
        dao.update(videoTaskBean)
    }

    fun changePath2(videoTaskBean: VideoTaskBean) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val uri = videoTaskBean.savePath.toUri()
                val oldPath = uri.path
                // This reverses changePath by adding the extension back, e.g. "/d/clip" becomes
                // "/d/clip.mp4".
                val newPath = oldPath + ".mp4"
                val oldFile = File(oldPath)
                val newFile = File(newPath)
                if (!oldFile.renameTo(newFile)) throw IOException("rename failed: $oldPath")
                val newUri = newFile.toUri()
                videoTaskBean.savePath = newUri.toString()
            } else {
                val ur = videoTaskBean.savePath.toUri()
                val contentResolver: ContentResolver = DownloadApp.app.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, videoTaskBean.showName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                // A separate ContentValues holds the pending flag, so the first update changes
                // only is_pending, and the name and type are written together with the flag
                // cleared.
                val tempContentValues = ContentValues()
                tempContentValues.put("is_pending", 1)
                contentResolver.update(ur, tempContentValues, null, null)

                contentValues.put("is_pending", 0)

                contentResolver.update(ur, contentValues, null, null)

                videoTaskBean.savePath = ur.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The bean is set back to private because the media was not restored.
            videoTaskBean.isPrivateFile = true
            Toast.makeText(DownloadApp.app, DownloadApp.app.getString(R.string.opo_fail), Toast.LENGTH_SHORT).show()
        }
    }

    fun reName(videoTaskBean: VideoTaskBean, newName: String) {
        val oldName = videoTaskBean.showName
        // showName changes before the file work, which sets it back if it throws.
        videoTaskBean.showName = newName
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val uri = videoTaskBean.savePath.toUri()
                val oldPath = uri.path!!
                // oldName is replaced in the file name only, e.g. "/d/clip.mp4" with "clip" to
                // "trip" gives "/d/trip.mp4".
                val newPath = File(File(oldPath).parent, File(oldPath).name.replace(oldName, newName)).path
                val oldFile = File(oldPath)
                val newFile = File(newPath)
                if (!oldFile.renameTo(newFile)) throw IOException("rename failed: $oldPath")
                val newUri = newFile.toUri()
                videoTaskBean.savePath = newUri.toString()
            } else {
                val ur = videoTaskBean.savePath.toUri()
                val contentResolver: ContentResolver = DownloadApp.app.contentResolver
                val contentValues = ContentValues()
                // On Q and above the display name becomes newName as a whole; no substring
                // replacement is done here.
                contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, newName)
                val tempContentValues = ContentValues()
                tempContentValues.put("is_pending", 1)
                contentResolver.update(ur, tempContentValues, null, null)

                contentValues.put("is_pending", 0)

                contentResolver.update(ur, contentValues, null, null)

                videoTaskBean.savePath = ur.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            videoTaskBean.showName = oldName
            Toast.makeText(DownloadApp.app, DownloadApp.app.getString(R.string.opo_fail), Toast.LENGTH_SHORT).show()
        }
        // This runs after the catch as well, so a failed rename still saves the bean, with its old
        // name restored.
        dao.update(videoTaskBean)
    }

    fun readVideos(videos: List<VideoTaskBean>) {
        videos.forEach {
            it.isRead = true
        }
        // isRead is set on the in-memory beans first, then all of them are saved in one DAO call.
        dao.updateRead(videos)
    }
}
