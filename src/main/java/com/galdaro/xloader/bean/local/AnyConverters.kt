/*
 * Room type converters that store a list of strings as one JSON array column and parse it back
 * with Gson.
 */
package com.galdaro.xloader.bean.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AnyConverters {
    @TypeConverter
    fun stringToObject(value: String): List<String> {
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<String>): String {
        return Gson().toJson(list)
    }
}
