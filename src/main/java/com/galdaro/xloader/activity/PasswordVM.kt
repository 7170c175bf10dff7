/*
 * Stores the private-folder password in MMKV. A flag records that a password was set, and getPwd
 * returns the stored value only while that flag is true, otherwise null.
 */
package com.galdaro.xloader.activity

import androidx.lifecycle.ViewModel
import com.tencent.mmkv.MMKV
import com.galdaro.baselib.util.TextUtil

class PasswordVM : ViewModel() {
    fun pwdSetting() = MMKV.defaultMMKV().decodeBool("pwdSetting", false)

    fun getPwd() = if (pwdSetting()) {
        MMKV.defaultMMKV().decodeString("pwd", "0000")
    } else {
        null
    }

    fun setPwd(pwd: String) {
        // Input that fails isValidate writes nothing, leaving any earlier password in place.
        if (TextUtil.isValidate(pwd)) {
            MMKV.defaultMMKV().apply {
                encode("pwdSetting", true)
                encode("pwd", pwd)
            }
        }
    }
}
