/*
 * Room entity for the scanHistory table in which id is the generated key and every other field
 * except selected is a stored, nullable column.
 */
package com.galdaro.xloader.bean.local

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * 浏览历史. An id of 0 lets the database pick the key on insert.
 */
@Entity(tableName = "scanHistory")
class ScanHistoryBean(@PrimaryKey(autoGenerate = true) var id: Int) {
    @Ignore
    constructor() : this(0)

    var title: String? = null

    var url: String? = null

    var scanTime: Long? = null

    //图标的文件名
    var bitmapStr: String? = null

    //是否被选中, not stored
    @Ignore
    var selected = false
}
