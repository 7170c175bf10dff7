/*
 * Room DAO for scanHistory. Inserts replace on a key conflict, getAll emits LiveData ordered by
 * descending id, and rows are removed by list or all together.
 */
package com.galdaro.xloader.bean.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ScanHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg history: ScanHistoryBean)

    @Query("SELECT * FROM scanHistory ORDER BY id DESC")
    fun getAll(): LiveData<List<ScanHistoryBean>>

    @Query("DELETE FROM scanHistory")
    fun deleteAll()

    @Delete
    fun delete(history: List<ScanHistoryBean>)
}
