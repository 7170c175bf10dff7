/*
 * Shows the splash screen and loads a full-screen interstitial ad, then moves on to MainActivity
 * or the help screen. There are three ways out: the ad closes, the ad fails, or a 7-second timer
 * runs out while no ad has loaded. Each goes through jumpToMainActivity, and hasHandleJump lets
 * that run only once. showInterFlag stops the timer's fallback once an ad has loaded, and
 * hasHandleJump stops the ad from showing after the jump.
 */
package com.galdaro.xloader.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer

import com.tencent.mmkv.MMKV
import com.galdaro.xloader.AD_FULL_FLASH
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.databinding.ActivitySplashBinding
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.DisplayUtil

class SplashShowActivity : BaseActivity<ActivitySplashBinding>() {
    var hasHandleJump = false
    var showInterFlag = false
    var timer: CountDownTimer? = null
    override fun setDefaultBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val space = DisplayUtil.dip2px(this, 10f)
        val px = resources.displayMetrics.widthPixels
        val minWidth = DisplayUtil.dip2px(this, 270f)

        interstitialAd()
    }

    fun interstitialAd(){
        val adTools = AdFactory.createAdTools()
        adTools.initSdk(this) {

        }
        adTools.createInter(this, AD_FULL_FLASH)
        adTools.interAdLoadedListener = loaded@{
            // A load callback that arrives while interAdNum is above zero is ignored, so neither
            // the flag nor showInter is touched.
            if (adTools.interAdNum > 0) {
                return@loaded
            }

            showInterFlag = true
            if (!hasHandleJump) {
                adTools.showInter()
            }
        }
        adTools.interAdClosedListener = {
            jumpToMainActivity()
        }

        adTools.interAdErrorListener = {
            jumpToMainActivity()
        }

        // 7000 ms in total with 1000 ms ticks, and the ticks do nothing. Only onFinish acts.
        timer = object : CountDownTimer(7000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Once an ad has loaded, the timer leaves the exit to the close or error listener.
                if (!showInterFlag) {
                    jumpToMainActivity()
                }
            }
        }.start()
    }

    /**
     * 是否阅读用户协议
     */
    val isReadAgreement: Boolean
        get() = MMKV.defaultMMKV().decodeBool("isReadAgreement", false)

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the splash early, e.g. with back, ends the fallback timer with it.
        timer?.cancel()
    }

    fun jumpToMainActivity() {
        if (hasHandleJump) {
            return
        }
        hasHandleJump = true
        // A user who has not yet accepted the agreement goes to HelpTipActivity instead.
        if (isReadAgreement) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            HelpTipActivity.start(this, true)
        }
        // The splash is finished so that back does not return to it.
        finish()
    }
}
