/*
 * Stores strings and objects in SharedPreferences with an expiry. Each value is wrapped in an
 * SpSaveModel that holds the lifetime in seconds, the value and the write time in milliseconds,
 * and is then written as fastjson JSON. Reads parse that JSON back and return the value only while
 * the elapsed time is below the lifetime; otherwise they return the caller's default. initialize
 * must run first, because it sets the preferences object and the single editor that later writes
 * reuse.
 */
package com.galdaro.baselib.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

object SpHelper {
    /**
     * 常用时间的秒
     */
    private const val TIME_SECOND = 1
    private const val TIME_MINUTES = 60 * TIME_SECOND
    private const val TIME_HOUR = 60 * TIME_MINUTES
    /**
     * 时间大小
     */
    const val TIME_DAY = 24 * TIME_HOUR
    const val TIME_WEEK = 7 * TIME_DAY
    /**
     * A month is counted as 31 days, which is 2,678,400 seconds.
     */
    const val TIME_MONTH = 31 * TIME_DAY
    /**
     * This is the lifetime used when none is given; Int.MAX_VALUE seconds is about 68 years.
     */
    private const val TIME_MAX = Integer.MAX_VALUE

    /**
     * Milliseconds per second, used to turn differences of System.currentTimeMillis() into whole
     * seconds.
     */
    private const val DURATION_UNIT = 1000

    fun initialize(context: Context, name: String) {
        // A name that is empty or only whitespace falls back to the app's default preferences
        // file.
        sp = if (TextUtil.isValidate(name)) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
        sp.edit().apply()
        // The later clean and set calls reuse this one editor and commit it synchronously.
        edit = sp.edit()
    }

    /*-----------------------------set/get---------------------------*/

    fun setString(key: String, value: String) {
        setString(key, value, TIME_MAX)
    }

    /**
     * 清理对应计数
     *
     * @param key
     */
    fun clean(key: String) {
        edit.remove(key)
        edit.commit()
    }

    /**
     * 清理全部
     */
    fun cleanAll() {
        // This uses a fresh editor with apply, so the clear is written asynchronously.
        sp.edit().clear().apply()
    }

    fun setString(key: String, valuse: String, saveTime: Int) {
        val model: SpSaveModel<String> = SpSaveModel(
            saveTime,
            valuse,
            System.currentTimeMillis()
        )
        edit.putString(key, JSON.toJSONString(model))
        edit.commit()
    }

    fun <T> setObject(key: String, value: T) {
        setObject(key, value, TIME_MAX)
    }

    private fun <T> setObject(key: String, value: T, saveTime: Int) {
        val model: SpSaveModel<T> = SpSaveModel(
            saveTime,
            value,
            System.currentTimeMillis()
        )
        edit.putString(key, JSON.toJSONString(model))
        edit.commit()
    }

    fun getString(key: String, defaultValue: String?): String? {
        // A missing key reads as an empty string, which fails the validity check, so the default
        // is returned.
        val saveModel = sp.getString(key, "")
        if (TextUtil.isValidate(saveModel)) {
            val cardModel: SpSaveModel<String> =
                JSON.parseObject(saveModel,object:TypeReference<SpSaveModel<String>>(){})
            if (isTimeOut(
                    cardModel.currentTime,
                    cardModel.saveTime
                )
            ) {
                return cardModel.value
            }
        }
        return defaultValue
    }

    fun <T> getObject(key: String, defaultValue: T, clazz: Class<T>): T {
        val saveModel = sp.getString(key, "")
        if (TextUtil.isValidate(saveModel)) {
            // Passing clazz to the TypeReference fills in T, so fastjson can build the stored
            // value with its real type.
            val cardModel: SpSaveModel<T> =
                JSON.parseObject(
                    saveModel,
                    object : TypeReference<SpSaveModel<T>>(clazz) {}
                )
            if (isTimeOut(
                    cardModel.currentTime,
                    cardModel.saveTime
                )) {
                return cardModel.value
            }
        }
        return defaultValue
    }

    /*-----------------------------private---------------------------*/

    /**
     * 判断是否仍在有效期内（true 表示未过期）
     */
    private fun isTimeOut(saveCurrentTime: Long, saveTime: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        // Integer division truncates. For example, a value saved at 1,000,000 ms and read at
        // 1,090,500 ms gives 90 seconds; with a lifetime of 60, 90 < 60 is false and the readers
        // return their default.
        val time = (currentTime - saveCurrentTime) / DURATION_UNIT
        return time < saveTime
    }

    /*----------------------------fields----------------------------*/

    private lateinit var sp: SharedPreferences
    private lateinit var edit: SharedPreferences.Editor
}
