/*
 * Holds one process-wide Room database, built from a bundled asset; init must run before db is
 * read.
 */
package com.galdaro.xloader.util

import android.content.Context
import androidx.room.Room
import com.galdaro.xloader.bean.local.AppDataBase

object RoomUtil {

    lateinit var db : AppDataBase

    fun init(context: Context) {
        // A missing migration drops and recreates the tables, and queries may run on the main
        // thread.
        db =  Room.databaseBuilder(context, AppDataBase::class.java, "xmandownload")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .createFromAsset("xmandownload.db")
            .build()
    }
}
