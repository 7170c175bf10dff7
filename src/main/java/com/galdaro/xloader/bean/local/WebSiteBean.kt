/*
 * Room entity for a saved website in the WebSite table, also usable as a list item whose itemType
 * defaults to 1.
 */
package com.galdaro.xloader.bean.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 网站信息
 */
@Entity(tableName = "WebSite")
class WebSiteBean(val url: String?, val name: String?, override val itemType: Int=1
) : MultiItemEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
