/*
 * Room row in host_table, keyed by name, with time used for newest-first ordering.
 */
package com.galdaro.xloader.bean.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "host_table")
data class HostBean(
        val host: String,
        @PrimaryKey val name: String,
        val time: Long
)
