/*
 * Exposes all stored collect entries as LiveData and deletes given entries through the same lazily
 * created dao. obtainData must run before collectData is read.
 */
package com.galdaro.xloader.fragment

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galdaro.xloader.bean.local.CollectBean
import com.galdaro.xloader.util.RoomUtil

class PageMarkerVM : ViewModel() {

    lateinit var collectData : LiveData<List<CollectBean>>

    private val dao by lazy {
        RoomUtil.db.collectDao()
    }

    /**
     * 获取所有收藏数据
     */
    fun obtainData() {
        collectData = dao.getAll()
        // The value can still be null right after the query is obtained, and the safe call then
        // logs null instead of a size.
        Log.i("ScanHistoryActivity", "size=${collectData.value?.size}")
    }

    /**
     * 删除指定的收藏
     */
    fun delete(collectBean: List<CollectBean>) {
        dao.delete(collectBean)
    }

}
