/*
 * Room data access for the videoTask table, with single or batch writes matched by entity and one
 * URL-keyed completion update. LiveData queries let observers track finished, downloading and
 * private tasks and their counts.
 */
package com.galdaro.xloader.bean.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface VideoTaskDao {
    @Query("select * from videoTask")
    fun getAll(): List<VideoTaskBean>?

    @Insert
    fun insertOne(videoTask: VideoTaskBean)

    @Delete
    fun delete(videoTask: List<VideoTaskBean>)

    @Update
    fun update(videoTask: VideoTaskBean)

    /**
     * Matches by downloadUrl rather than downloadId, so every row with that URL is changed;
     * finished defaults to true.
     */
    @Query("update videoTask set finished = :finished, savePath = :savePath where downloadUrl = :url")
    fun downloadFinish(url: String, savePath: String, finished: Boolean = true)

    /**
     * Private files are left out here and come only from getPrivateVideo.
     */
    @Query("select * from videoTask where finished = :finished and isPrivateFile = 0")
    fun getAllByFinish(finished: Boolean): LiveData<List<VideoTaskBean>>

    @Query("select showName from videoTask ")
    fun getAllShowFileName(): List<String>

    /**
     * Like update, rows are matched by their downloadId primary key.
     */
    @Update
    fun updateRead(videoTask: List<VideoTaskBean>)

    @Query(
        "select count(*) from videoTask where finished = 1 and isRead = 0"
    )
    /**
     * Counts rows that are finished and whose isRead is false.
     */
    fun getDownloadedAndReadNum(): LiveData<Int>

    @Query(
        "select count(*) from videoTask where finished = 0 "
    )
    fun getDownloadingNum(): LiveData<Int>


    @Query("select * from videoTask where isPrivateFile = 1")
    fun getPrivateVideo(): LiveData<List<VideoTaskBean>>
}
