/*
 * Exposes the stored website list from Room's WebSiteDao as LiveData and passes inserts and
 * deletes straight to the DAO. getAllWebSite must run before webSites is read, since that lateinit
 * field is assigned only there.
 */
package com.galdaro.xloader.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galdaro.xloader.bean.local.WebSiteBean
import com.galdaro.xloader.bean.local.WebSiteDao
import com.galdaro.xloader.util.RoomUtil

class HomePageVM : ViewModel() {

    private val dao: WebSiteDao by lazy {
        RoomUtil.db.webSiteDao()
    }

    lateinit var webSites: LiveData<List<WebSiteBean>>

    fun getAllWebSite() {
        webSites = dao.getAll()
    }

    fun addWebSite(webSiteBean: WebSiteBean) {
        dao.insertOne(webSiteBean)
    }

    fun deleteWebSite(webSiteBean: WebSiteBean) {
        dao.delete(webSiteBean)
    }
}
