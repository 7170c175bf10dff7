/*
 * Room converters that keep a nullable list of BandWidth entries in one JSON text column. Gson
 * writes a null list as the literal null and reads that back as null.
 */
package com.galdaro.xloader.bean.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galdaro.xloader.util.BandWidth

class BandWidthConverter {
    @TypeConverter
    fun stringToObject(value: String): List<BandWidth>? {
        val listType = object : TypeToken<List<BandWidth>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<BandWidth>?): String {
        return Gson().toJson(list)
    }
}
