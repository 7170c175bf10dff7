/*
 * Holds the login token and user profile in memory, loads them from MMKV on first access and
 * writes them back through the save methods. The token is also copied into MyInterceptor.token,
 * both at load and in every saveToken call.
 */
package com.galdaro.xloader

import com.tencent.mmkv.MMKV
import com.galdaro.xlib.MyInterceptor
import com.galdaro.xlib.UserBean
import org.greenrobot.eventbus.EventBus

object UserInfo {

    var token: String? = MMKV.defaultMMKV().decodeString("userToken")
    var userInfo: UserBean? = null


    /**
     * Property initializers run before this block, so token is already decoded here.
     */
    init {
        MyInterceptor.token = token
        userInfo = MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean::class.java)
    }

    fun saveUserInfo(userBean: UserBean?) {
        userInfo = userBean
        // Subscribers get the in-memory value before it is persisted; EventBus takes no null.
        userInfo?.let { EventBus.getDefault().post(it) }
        MMKV.defaultMMKV().encode("userInfo", userBean)

    }

    fun saveToken(token: String?) {
        UserInfo.token = token
        MyInterceptor.token = token
        MMKV.defaultMMKV().encode("userToken", token)
    }

}
