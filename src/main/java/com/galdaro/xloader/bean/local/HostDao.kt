/*
 * Room DAO over host_table. Insert replaces a row with the same name, and both blocking reads
 * return the newest rows first.
 */
package com.galdaro.xloader.bean.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HostDao {
    @Insert( onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg host: HostBean)

    /**
     * searchName goes straight into LIKE, so callers supply any % wildcards.
     */
    @Query("SELECT * FROM host_table WHERE name LIKE :searchName " +
            "ORDER BY time DESC")
    fun search(searchName: String): List<HostBean>

    /**
     * Returns at most the 88 newest rows.
     */
    @Query("SELECT * FROM host_table ORDER BY time DESC LIMIT 0,88")
    fun getAll(): List<HostBean>
}
