/*
 * Starts the app process by setting up storage, downloads, events and a guest login.
 * attachBaseContext initializes MMKV and applies any saved language before onCreate runs, so later
 * MMKV reads find it ready. onCreate publishes the instance through the companion, registers on
 * EventBus, configures Aria and starts register through DanmuUtil.obtainRealTime. register stores
 * the returned token and user in UserInfo. adSdk saves a platform code under "adSdk", which
 * obtainAdSdk maps to an AdPlatform.
 */
package com.galdaro.xloader

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import android.util.Log
import android.widget.Toast
import com.arialyy.aria.core.Aria
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV
import com.galdaro.baselib.util.SpHelper
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xlib.MyInterceptor
import com.galdaro.xlib.TokenOutEvent
import com.galdaro.xlib.UserBaseBean
import com.galdaro.xlib.UserBean
import com.galdaro.xlib.ioThread
import com.galdaro.xloader.activity.DanmuUtil
import com.galdaro.xloader.util.DeviceUtil
import com.galdaro.xloader.util.LanguageUtil
import com.galdaro.xloader.util.RoomUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadApp : Application() {

    companion object {
        var adInitSuccess = false
        lateinit var app: DownloadApp
    }

    /**
     * Counts re-registrations triggered by TokenOutEvent; onTokenEvent caps them at three, and the
     * count is never reset.
     */
    var flagTime = 0

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MMKV.initialize(base)
        MMKV.defaultMMKV().decodeString("language")?.let {
            Log.i("DownloadApp","langeage=${it}")
            LanguageUtil.changeLanguage(base, it)
        }
        MultiDex.install(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenEvent(event: TokenOutEvent) {
        if(flagTime < 3) {
            register()
            flagTime++
        }
    }

    fun register() {
        val map = mapOf("age" to "18", "loginId" to DeviceUtil.getDeviceId(this))
        ioThread(DefaultHttpClient.instance.api().userGuest(map)).subscribe({
            if (it.success) {
                val token = it.`object`?.token
                val bean: UserBean? = it.`object`?.userResponse
                UserInfo.saveToken(token)
                UserInfo.saveUserInfo(bean)
            }else{
                Toast.makeText(this,it.message,Toast.LENGTH_SHORT).show()
            }
        }, {
            Toast.makeText(this,it.message,Toast.LENGTH_SHORT).show()
        })
    }

    fun adSdk(){
        ioThread(DefaultHttpClient.instance.api().feedbackVersion()).subscribe({
            if (it.success){
                val address = it.`object`?.get("response")
                val addressSaved = address?.version
                addressSaved?.let { st ->
                    saveSdk(st)
                }
            }
        },{
            it?.message?.let { message ->
                Log.e("ADUrl",message)
            }
        })
    }

    fun saveSdk(sdk:String){
        MMKV.defaultMMKV().encode("adSdk",sdk)
    }

    fun obtainAdSdk():AdPlatform {
        // A missing key defaults to "1", so a fresh install uses MAX; any other saved value, for
        // example "2", selects IS.
        return if("1".equals(MMKV.defaultMMKV().decodeString("adSdk","1"))){
            AdPlatform.MAX
        }else AdPlatform.IS
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/galdaro/xloader/DownloadApp;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        RoomUtil.init(this)
        EventBus.getDefault().register(this)
        SpHelper.initialize(this,"downloadApp")
        // Configs' download paths read app, so nothing may touch them before this assignment.
        app = this
        Aria.get(this).downloadConfig.setConvertSpeed(true)
        Aria.get(this).downloadConfig.setMaxTaskNum(5)
        Aria.get(this).downloadConfig.setThreadNum(3)
        InstallUtil.obtainReferrerFormGooglePlay(this)
        MyInterceptor.token = UserInfo.token
        DanmuUtil.obtainDanmu()
        DanmuUtil.obtainRealTime{
            register()
        }
        adSdk()
        // This reads whatever MMKV holds now; a code saved by adSdk's request takes effect only
        // after that request has succeeded.
        defaultAdPlatform = obtainAdSdk()
    }
}
