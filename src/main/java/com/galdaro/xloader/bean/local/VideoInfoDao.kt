/*
 * Room DAO for videoInfo rows. insertOne ignores a bean whose url is already stored, so changes to
 * an existing row must go through update, which matches by url. getAllByFinish returns finished or
 * unfinished rows as LiveData.
 */
package com.galdaro.xloader.bean.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VideoInfoDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOne(videoInfo: VideoInfoBean)

    @Query("SELECT * FROM videoInfo")
    fun getAll(): List<VideoInfoBean>

    @Query("SELECT * FROM videoInfo WHERE finished = :finished")
    fun getAllByFinish(finished: Boolean): LiveData<List<VideoInfoBean>>

    @Delete
    fun delete(videoInfo: VideoInfoBean)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(videoInfo: VideoInfoBean)
}
