/*
 * Wraps the scan history DAO for HistoryActivity: obtainData assigns scanHistoryData from getAll
 * and must run before anything reads it, and delete forwards the given list unchanged.
 */
package com.galdaro.xloader.activity

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galdaro.xloader.bean.local.ScanHistoryBean
import com.galdaro.xloader.bean.local.ScanHistoryDao
import com.galdaro.xloader.util.RoomUtil

class HistoryVM : ViewModel() {

    private val dao by lazy {
        RoomUtil.db.scanHistoryDao()
    }

    lateinit var scanHistoryData: LiveData<List<ScanHistoryBean>>

    fun obtainData() {
        scanHistoryData = dao.getAll()
        Log.i("HistoryActivity", "size=${scanHistoryData.value?.size}")

    }

    fun delete(scanHistoryBean: List<ScanHistoryBean>) {
        dao.delete(scanHistoryBean)
    }
}
