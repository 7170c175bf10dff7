@file:JvmName("AdToolsKt")

package com.galdaro.xloader.util

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Toast
import com.galdaro.xloader.AD_FULL_FULL
import com.galdaro.xloader.R

var lastTime  = 0L

/**
 * Starts at load time, so no ad is triggered in the first 360 seconds.
 */
var lastAdShowTIme = System.currentTimeMillis()

fun View.setOnAdClickListener(onClick:(View)->Unit){
    setOnClickListener{
        Log.i("AdTools","点击事件")
        if (it?.context is Activity){
            val nowTime = System.currentTimeMillis()
            val intervalTime = nowTime - lastAdShowTIme
            Log.i("AdTools","事件间隔=$intervalTime")
            // Within 360 seconds the click runs normally; after that, the click only requests an
            // ad and its own action is skipped.
            if (intervalTime >= 360*1000){
                val adTools = AdFactory.createAdTools()
                adTools.interAdLoadedListener = {
                    if (adTools.interAdNum<=0){
                        adTools.showInter()
                    }
                }
                // This click's interstitial is released once hidden or failed, so it stops reloading.
                adTools.interAdClosedListener = { adTools.destroy() }
                adTools.interAdErrorListener = { adTools.destroy() }
                // The cooldown restarts when the request starts, even if the ad never loads.
                lastAdShowTIme = nowTime
                lastTime = nowTime
                adTools.createInter(it.context as Activity,AD_FULL_FULL)
                Toast.makeText(it.context,context.getString(R.string.ad_will_display),Toast.LENGTH_SHORT).show()
            }else{
                onClick(it)
            }
        }else{
            // createInter needs an Activity, so other contexts always run the click.
            onClick(it)
        }

    }
}
