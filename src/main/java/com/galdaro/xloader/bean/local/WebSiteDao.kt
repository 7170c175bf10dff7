/*
 * Room access to the WebSite table. getAll returns LiveData that emits again when the table
 * changes, while insert, delete and update each take one entity matched by its id.
 */
package com.galdaro.xloader.bean.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface WebSiteDao {
    @Query("select * from WebSite")
    fun getAll(): LiveData<List<WebSiteBean>>

    @Insert
    fun insertOne(webSite: WebSiteBean)

    @Delete
    fun delete(webSite: WebSiteBean)

    @Update
    fun update(webSite: WebSiteBean)
}
