/*
 * Room converters that keep a nullable string-to-string header map as a JSON object column,
 * parsing it back through a Gson TypeToken for the map type.
 */
package com.galdaro.xloader.bean.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HeaderConverter {
    @TypeConverter
    fun stringToMap(value: String): Map<String, String>? {
        val listType = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun mapToString(map: Map<String, String>?): String {
        return Gson().toJson(map)
    }
}
