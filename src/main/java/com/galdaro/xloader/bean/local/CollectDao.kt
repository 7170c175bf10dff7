/*
 * Room DAO for collect_table. An insert replaces any row with the same key. Reads come back newest
 * first as LiveData, which emits again whenever the table changes.
 */
package com.galdaro.xloader.bean.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CollectDao {
    @Insert( onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg collect: CollectBean)

    @Query("SELECT * FROM collect_table ORDER BY time DESC")
    fun getAll(): LiveData<List<CollectBean>>

    /**
     * LIMIT 0,8 skips no rows and keeps at most the eight newest.
     */
    @Query("SELECT * FROM collect_table ORDER BY time DESC LIMIT 0,8")
    fun getHomeData(): LiveData<List<CollectBean>>

    @Query("DELETE FROM collect_table WHERE windowUrl = :url")
    fun deleteCollect(url: String)

    @Query("DELETE FROM collect_table")
    fun deleteAll()

    @Delete
    fun delete(collect: List<CollectBean>)

    /**
     * Returns 0 when the url has not been collected, and a positive count otherwise.
     */
    @Query("SELECT COUNT(windowUrl) FROM collect_table WHERE windowUrl = :url")
    fun queryCount(url: String): Int
}
