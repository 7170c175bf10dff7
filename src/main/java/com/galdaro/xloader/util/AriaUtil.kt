/*
 * Starts Aria downloads from captured video info. HTTP headers are copied into an HttpOption, and
 * HLS streams get an M3U8 option that merges their segments. downloadUrl resolves a link against a
 * base URL.
 */
package com.galdaro.xloader.util

import android.util.Log
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.arialyy.aria.core.download.target.HttpBuilderTarget
import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.service.MyVodTs
import com.galdaro.xloader.service.TsHelper
import java.net.URL

/**
 * Builds an Aria download of videoInfo to path. When isWaite is true it uses add() instead of
 * create(), and it returns the task id those produce.
 */
fun downloadVideoInfo(
    any: Any?,
    path: String,
    videoInfo: VideoInfoBean,
    isWaite: Boolean
): Long? {
    val mimetype = videoInfo.mimetype
    // The same final URL is loaded for both kinds of download, and the show name goes into the
    // extend field.
    val url = videoInfo.obtainFinalUrl()
    Log.i("AriaUtil","下载地址${url}")
    val option = HttpOption()
            // A null or empty header map adds no headers to the option.
            videoInfo.header?.let {
                if (it.isNotEmpty()){
                    for ((key, value) in it) {
                     // A Range header, matched case-insensitively, is dropped. Every other
                     // captured header is passed to the request.
                     if (!key.equals("range",true)){
                         Log.i("AriaUtil","key=$key,value=$value")
                         option.addHeader(key,value)
                     }else{
                         Log.i("AriaUtil","包含请求范围,key=$key,value=$value")
                     }

                    }
                }
            }
    val target: HttpBuilderTarget
    // HLS is detected by a substring of the mimetype. Its TS segments are merged into one file by
    // TsHelper, with Aria's default conversion turned off.
    if (mimetype.contains("m3u8")) {
        val m3u8Option = M3U8VodOption()
        m3u8Option.setUseDefConvert(false)
        m3u8Option.merge(true)
        m3u8Option.setMergeHandler(TsHelper())
        m3u8Option.setVodTsUrlConvert(MyVodTs()) //需要TS文件解密的，可以配置密钥url传入下载器
        m3u8Option.setKeyUrlConverter(TsHelper.MyKeyUrlConverter())
        target = Aria.download(any)
            .load(url)
            .setFilePath(path)
            .setExtendField(videoInfo.obtainShowName())
            .m3u8VodOption(m3u8Option)
            .option(option)
    } else {
        target = Aria.download(any)
            .load(url)
            .setExtendField(videoInfo.obtainShowName())
            .setFilePath(path)
            .option(option)
    }
    return if (!isWaite) target.create() else target.add()
}

fun downloadUrl(url:String,childUrl:String) :String{
    // Any childUrl starting with "http", which includes "https", is taken as absolute and returned
    // as is.
    return if (childUrl.startsWith("https")||childUrl.startsWith("http")){
      childUrl
    }else{
        // Other links resolve against url the way java.net.URL does: "seg1.ts" replaces the last
        // path segment of url, and "/seg1.ts" replaces its whole path. A malformed url throws
        // MalformedURLException.
        URL(URL(url), childUrl).toString()
    }
}
