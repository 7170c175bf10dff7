/*
 * Persists a browsing screen's state by reading flags from the default MMKV store and writing
 * bookmark, history and host rows through Room DAOs. Bookmark and history writes first save the
 * page icon as a PNG via addBitmap, and the row stores only that file name. History and host
 * writes are skipped while the "isNoTrace" flag is true. The ad-block and Wi-Fi flags are read
 * once and then cached.
 */
package com.galdaro.xloader.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.lifecycle.ViewModel

import com.tencent.mmkv.MMKV
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.CollectBean
import com.galdaro.xloader.bean.local.HostBean
import com.galdaro.xloader.bean.local.ScanHistoryBean
import com.galdaro.xloader.util.BitmapUtil
import com.galdaro.xloader.util.RoomUtil

class WebFragmentVM: ViewModel() {

    /**
     * Read on first access and then cached for this ViewModel's life, so later changes to
     * "isAdblock" go unseen here.
     */
    val isAdBlock: Boolean by lazy {
        MMKV.defaultMMKV().decodeBool("isAdblock", false)
    }

    /**
     * Cached the same way, and defaults to true when "onlyWifiDownload" was never stored.
     */
    val onlyWifi: Boolean by lazy {
        MMKV.defaultMMKV().decodeBool("onlyWifiDownload", true)
    }

    fun isCollect(url: String):Boolean{
        val count = RoomUtil.db.collectDao().queryCount(url)
        Log.i("webViewFragment", "count=$count")
        // Any matching bookmark row counts, so a count of 2 still gives true.
        return if (count > 0) true else false
    }

    fun collect(url: String, title: String, currentIcon: Bitmap?){
        val collectBean = CollectBean()
        collectBean.url = url
        collectBean.title = title
        collectBean.time = System.currentTimeMillis()
        // Each call writes a new icon file, even when the same url is bookmarked again.
        collectBean.bitmapStr = addBitmap(currentIcon)
        RoomUtil.db.collectDao().insert(collectBean)
    }

    fun cancelCollect(url: String){
        RoomUtil.db.collectDao().deleteCollect(url)
    }

    fun addScanHistory(url: String, title: String, currentIcon: Bitmap?){
        if(!isNoTrace()){
            var scanHistoryBean = ScanHistoryBean()
            scanHistoryBean.url = url
            scanHistoryBean.title = title
            scanHistoryBean.bitmapStr = addBitmap(currentIcon)
            scanHistoryBean.scanTime = System.currentTimeMillis()
            RoomUtil.db.scanHistoryDao().insert(scanHistoryBean)
        }
    }

    // Saves the given icon (or the default one) to a new file and returns its name
    fun addBitmap(icon: Bitmap?): String {
        val bitmap = BitmapFactory.decodeResource(DownloadApp.app.resources, R.drawable.img_default_url_icon)
        var fileName = "icon_${System.currentTimeMillis()}.png"
        // A null icon falls back to the default URL icon, so the returned name always refers to a
        // saved file.
        if(icon == null){
            BitmapUtil.saveBitmap(bitmap, DownloadApp.app, fileName)
        }else{
            BitmapUtil.saveBitmap(icon,DownloadApp.app,fileName)
        }
        return fileName
    }

    fun addHost(name: String, host: String) {
        if (!isNoTrace()) {
            val hostBean = HostBean(host, name, System.currentTimeMillis())
            RoomUtil.db.hostDao().insert(hostBean)
        }
    }

    /**
     * Read on every call, so toggling it affects the next history or host write at once.
     */
    fun isNoTrace(): Boolean {
        return MMKV.defaultMMKV().decodeBool("isNoTrace", false)
    }

}
