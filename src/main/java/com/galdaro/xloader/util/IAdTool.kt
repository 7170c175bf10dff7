/*
 * Declares the contract an ad provider fills in: SDK setup with a completion callback, banner,
 * native and interstitial creation, banner stop and restart hooks, and interstitial display.
 */
package com.galdaro.xloader.util

import android.app.Activity
import android.view.ViewGroup

abstract class IAdTool {

    /**
     * 初始化api
     */
    abstract fun initSdk(activity: Activity, result:()->Unit)



    abstract fun createBanner(
        activity: Activity,
        bannerContainer: ViewGroup,
        name: String
    )


    abstract fun  createNative(
        activity: Activity,
        nativeAdContainer: ViewGroup,
        unitId: String
    )

    /**
     * 创建全屏广告
     */
    abstract fun createInter(
        activity: Activity,
        name: String
    )


    /**
     * These are shared interstitial state: a counter, plus optional callbacks that implementations
     * can invoke on load, close and error.
     */
    var interAdNum = 0

    var interAdLoadedListener:(()->Unit)? = null
    var interAdClosedListener:(()->Unit)? = null
    var interAdErrorListener:(()->Unit)? = null

    abstract fun onRestartBanner()


    abstract fun onStopBanner()

    abstract fun destroy()

    abstract fun showInter()




}
