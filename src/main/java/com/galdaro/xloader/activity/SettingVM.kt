/*
 * Backs the settings screen. It clears the Room scan history, removes WebView cookies, and reads
 * and writes preferences in the default MMKV store. The toggle properties read MMKV on every get
 * and write straight through on set, so only languageStr is held here.
 */
package com.galdaro.xloader.activity

import android.content.Context
import android.webkit.CookieManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tencent.mmkv.MMKV
import com.galdaro.xloader.DanmuOpenEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.util.LanguageUtil
import com.galdaro.xloader.util.RoomUtil

import org.greenrobot.eventbus.EventBus

class SettingVM : ViewModel() {
    /**
     * Lazy, so the DAO is only fetched from the database on the first clearHistory call.
     */
    private val scanHistoryDao by lazy { RoomUtil.db.scanHistoryDao() }

    val languageStr = MutableLiveData<String>()



    fun clearHistory() {
        scanHistoryDao.deleteAll()
    }

    fun removeCookie() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies { }
    }

    fun obtainCurrentLanguage(context: Context){
        var language = MMKV.defaultMMKV().decodeString("language")
        if (language != null) {
            // The stored language code must be a key in LanguageUtil.languageListStr, or the !!
            // throws a NullPointerException.
            languageStr.value = LanguageUtil.languageListStr[language]!!
        }else{
            // When no language has been chosen, the label falls back to the default_language
            // string resource.
            languageStr.value = context.getString(R.string.default_language)
        }
    }


    var isAdblock: Boolean
        get() = MMKV.defaultMMKV().decodeBool("isAdblock", false)
        set(value) {
            MMKV.defaultMMKV().encode("isAdblock", value)
        }



    var isOnlyWifiDownload: Boolean
        get() = MMKV.defaultMMKV().decodeBool("onlyWifiDownload", true)
        set(value) {
            MMKV.defaultMMKV().encode("onlyWifiDownload", value)
        }

    var isNoTrace : Boolean
            get() = MMKV.defaultMMKV().decodeBool("isNoTrace", false)
        set(value) {
            MMKV.defaultMMKV().encode("isNoTrace", value)
        }

    val isOpenDanmu:Boolean
    get() = MMKV.defaultMMKV().decodeBool("danmuOpen",true)
    fun setDanmu(isOpen : Boolean) {
        // The value is stored before the event is posted, so a subscriber that reads isOpenDanmu
        // on receipt sees the new value.
        MMKV.defaultMMKV().encode("danmuOpen", isOpen)
        EventBus.getDefault().post(DanmuOpenEvent(isOpen))
    }
}
