/*
 * Room access to WebWindowBean rows. insertOne returns the generated row id, which getWindowById
 * can later load. getCount exposes the window count as LiveData that updates when rows change.
 */
package com.galdaro.xloader.bean.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface WebWindowDao {
    @Query("select * from WebWindowBean")
    fun getAll(): List<WebWindowBean>

    @Insert
    fun insertOne(webWindowBean: WebWindowBean): Long

    @Delete
    fun delete(webWindowBean: WebWindowBean)

    @Update
    fun update(webWindowBean: WebWindowBean)

    @Query("select * from WebWindowBean where id = :id")
    fun getWindowById(id: Long): WebWindowBean

    @Query("select count(*) from WebWindowBean")
    fun getCount():LiveData<Int>
}
