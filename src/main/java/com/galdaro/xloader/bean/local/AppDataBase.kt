/*
 * Declares the Room database over eight entity tables at schema version 1, with no schema file
 * exported. It registers the band-width and header JSON converters for every entity. It exposes
 * DAO accessors whose implementations Room generates, so any change to an entity's columns needs
 * the version raised.
 */
package com.galdaro.xloader.bean.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [HostBean::class, VideoInfoBean::class, VideoTaskBean::class, AdBlockBean::class,ScanHistoryBean::class,CollectBean::class,WebSiteBean::class,WebWindowBean::class],
    version = 1, exportSchema = false)
@TypeConverters(BandWidthConverter::class, HeaderConverter::class)
abstract class AppDataBase: RoomDatabase() {
    abstract fun hostDao(): HostDao
    abstract fun videoInfoDao(): VideoInfoDao
    abstract fun videoTaskDao(): VideoTaskDao
    abstract fun webSiteDao(): WebSiteDao
    abstract fun webWindowDao(): WebWindowDao
    abstract fun scanHistoryDao(): ScanHistoryDao
    abstract fun collectDao(): CollectDao
}
