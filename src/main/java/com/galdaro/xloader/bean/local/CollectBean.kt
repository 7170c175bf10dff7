/*
 * Defines the collect_table row of a saved page, mapped by Room to its columns.
 */
package com.galdaro.xloader.bean.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * 收藏的网页. url is stored in the windowUrl column, which the DAO queries match on. An id of 0
 * lets the database pick the key on insert.
 */
@Entity(tableName = "collect_table")
class CollectBean {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "windowUrl")
    var url: String? = null

    var title: String? = null

    /**
     * Sort key: the DAO lists newest first by descending time.
     */
    var time: Long = 0

    //图标的文件名
    var bitmapStr: String? = null

    //是否被选中, not stored
    @Ignore
    var selected = false
}
