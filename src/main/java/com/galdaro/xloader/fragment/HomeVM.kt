/*
 * Holds the web window currently on screen: obtainWebWindow loads it by id and caches it, and both
 * save methods write that same cached object back through the dao.
 */
package com.galdaro.xloader.fragment

import android.util.Log
import androidx.lifecycle.ViewModel
import com.tencent.mmkv.MMKV
import com.galdaro.xloader.bean.local.WebWindowBean
import com.galdaro.xloader.bean.local.WebWindowDao
import com.galdaro.xloader.util.RoomUtil

class HomeVM : ViewModel() {

    /**
     * Only obtainWebWindow sets this, so calling either save method before it throws because the
     * property is still uninitialised.
     */
    lateinit var currentWindowBean: WebWindowBean

    val dao: WebWindowDao by lazy {
        RoomUtil.db.webWindowDao()
    }

    /**
     * 根据WebWindowId读取指定的WebWindowBean
     */
    fun obtainWebWindow(windId: Long): WebWindowBean {
        currentWindowBean = dao.getWindowById(windId)
        return currentWindowBean
    }

    /**
     * 保存当前窗口至数据库
     */
    fun saveWindow() {
        Log.i("HomeFragment", "saveWindow , id=${currentWindowBean.id}")
        dao.update(currentWindowBean)
    }

    fun saveWindowByteArray(byteArray: ByteArray) {
        // The new bytes go onto the cached bean, so update also writes any other unsaved changes
        // made to it.
        currentWindowBean.webByteArray = byteArray
        Log.i("HomeFragment", "saveWindowByteArray , id=${currentWindowBean.id},isHost=${currentWindowBean.isHost}")
        dao.update(currentWindowBean)
    }

    fun isNoTrace(): Boolean {
        // Returns false when the flag was never stored.
        return MMKV.defaultMMKV().decodeBool("isNoTrace", false)
    }


}
