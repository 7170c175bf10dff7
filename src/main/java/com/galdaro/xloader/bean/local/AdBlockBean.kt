package com.galdaro.xloader.bean.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A blocked ad host. No DAO uses this table yet.
 */
@Entity(tableName = "adBlock")
data class AdBlockBean(
        @PrimaryKey val host: String
)
