/*
 * Supplies device identifiers. One is the system Android ID, with short values treated as absent.
 * The other is a random UUID that is created once and kept in the default MMKV store, so later
 * calls return the same value; getDeviceId builds its result from that UUID.
 */
package com.galdaro.xloader.util

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.tencent.mmkv.MMKV
import java.util.UUID

object DeviceUtil {

    fun getAndroidId(context: Context): String? {
        val id = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Returns null for a missing ID or one of three characters or fewer.
        return if (id == null || id.length <= 3) {
            null
        } else id
    }

    /**
     * The result is "a", then "id" and the UUID, e.g. "aid" followed by a 36-character UUID; it
     * stays just "a" if the UUID is empty.
     */
    fun getDeviceId(context: Context): String {
        val devideid = StringBuilder()
        var temp = "a"
        devideid.append(temp)
        val uuid = getUUID(context)
        if (!TextUtils.isEmpty(uuid)) {
            temp = "id" + uuid
            devideid.append(temp)
            Log.e("getDeviceId : ", devideid.toString())
        }

        return devideid.toString()
    }

    /**
     * context is not read. The first call generates a UUID and stores it under the key
     * "androidId"; later calls return the stored string.
     */
    fun getUUID(context: Context?): String {

        var uuid = MMKV.defaultMMKV().decodeString("androidId", "")
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            MMKV.defaultMMKV().encode("androidId", uuid)
        }

        Log.e("getDeviceId : ", uuid.orEmpty())
        return uuid.orEmpty()
    }
}
