/*
 * Reads the Google Play install referrer once, keeps it in MMKV under "InstallReferrer", and
 * derives a channel name from its utm_source and utm_campaign parameters.
 * obtainReferrerFormGooglePlay queries the Play referrer service only when nothing is stored yet.
 * After a successful read it saves the string and then parses it; when a referrer is already
 * stored, it parses that copy at once. parseReference rereads MMKV instead of taking the string as
 * an argument, so saveReferrer must run before it.
 */
package com.galdaro.xloader

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.tencent.mmkv.MMKV
import com.galdaro.baselib.util.TextUtil

object InstallUtil {

    fun obtainReferrerFormGooglePlay(context: Context) {
        try {
            // The service is contacted only while no stored referrer passes TextUtil.isValidate.
            // The result arrives later in the listener, so this method returns before anything is
            // saved.
            if (!hasReferrer()) {
                val referrerClient = InstallReferrerClient.newBuilder(context).build()
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                                val response: ReferrerDetails = referrerClient.installReferrer
                                val referrer1 = response.installReferrer
                                if (!TextUtils.isEmpty(referrer1)) {
                                    saveReferrer(referrer1)
                                    parseReference()
                                }
                                Log.e("InstallReferrerHelper1", "referrer1:$referrer1")
                            }
                            catch (e: Exception) {
                                Log.e("InstallReferrerHelper2", e.toString())
                            }
                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> Log.e("InstallReferrerHelper3", "FEATURE_NOT_SUPPORTED")
                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> Log.e("InstallReferrerHelper4", "SERVICE_UNAVAILABLE")
                        }
                        // This runs after every response code, including unlisted ones such as
                        // DEVELOPER_ERROR, so the connection is closed whether or not a referrer
                        // was read.
                        referrerClient.endConnection()
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        Log.e("InstallReferrerHelper5", "onInstallReferrerServiceDisconnected")
                    }
                })
            } else {
                parseReference()
            }
        } catch (e: java.lang.Exception) {
            Log.e("InstallReferrerHelper6", e.toString())
        }
    }

    private fun hasReferrer(): Boolean {
        val referrer1 = MMKV.defaultMMKV().decodeString("InstallReferrer", "")
        return TextUtil.isValidate(referrer1)
    }

    private fun saveReferrer(ir : String) {
        MMKV.defaultMMKV().encode("InstallReferrer",ir)
    }

    private fun parseReference() {
        val referrer1 = MMKV.defaultMMKV().decodeString("InstallReferrer", "")
        var utm_source1 = ""
        var utm_campaign1 = ""
        val parts: MutableMap<String, String> = mutableMapOf()
        if (TextUtil.isValidate(referrer1)){
            try {
                // The string is split like a query string, so
                // "utm_source=play&utm_campaign=spring" gives {utm_source=play,
                // utm_campaign=spring}. A part with no "=" or with two, like "a=b=c", is dropped,
                // and values stay URL-encoded.
                referrer1!!.split("&").forEach { part ->
                    if (part.isEmpty()){
                        return@forEach
                    }
                    val keyValue = part.split("=")
                    if (keyValue.size == 2){
                        parts[keyValue[0]] = keyValue[1]
                    }
                }
            }catch (e :Exception){
                e.printStackTrace()
            }
        }
        if (parts.isNotEmpty()){
            if (parts.containsKey(key = "utm_source")){
                utm_source1 = parts["utm_source"]!!
            }
            if (parts.containsKey(key = "utm_campaign")){
                utm_campaign1 = parts["utm_campaign"]!!
            }
        }
        if (!TextUtil.isValidate(utm_source1)){
            utm_source1 = ""
        }
        // This builds the channel. Source "play" with campaign "spring" gives "play-spring", and
        // with no campaign it is "play". With a campaign but no source it stays "spring". The
        // result is only logged.
        if (!TextUtil.isValidate(utm_campaign1)){
            utm_campaign1 = utm_source1
        }else{
            if (TextUtil.isValidate(utm_source1)){
                utm_campaign1 = "$utm_source1-$utm_campaign1"
            }
        }
        Log.e("InstallReferrerHelper1", "channel =$utm_campaign1")
    }

}
