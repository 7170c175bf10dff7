/*
 * Fetches danmu lists over HTTP and publishes them through two LiveData holders for observers: a
 * page-1 list cached in danmulist and a result polled every minute in realDanmuList. Both paths
 * keep the previous value when a response is unsuccessful or its page fails TextUtil.isValidate,
 * and errors are shown as a toast on the application context.
 */
package com.galdaro.xloader.activity

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xlib.DanmuBean
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xlib.ObjectResponse
import com.galdaro.xlib.PageDataBean
import com.galdaro.xlib.ioThread
import com.galdaro.xloader.DownloadApp
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object DanmuUtil {

    var danmulist = MutableLiveData<List<DanmuBean>>()
    var realDanmuList = MutableLiveData<List<DanmuBean>>()

    fun obtainDanmu() {
        // Returns early once a list has been stored, so repeated calls send no further requests.
        if (TextUtil.isValidate(danmulist.value)) {
            return
        }
        DefaultHttpClient.instance.api().danmuList(1)
            ?.ioThread()
            ?.subscribe({
                // Success alone is not enough: the value is replaced only when pageData is present
                // and validates, so the old list survives an empty page.
                if (it.success && it.`object`?.pageData != null) {
                    val pageData = it.`object`!!.pageData
                    if (TextUtil.isValidate(pageData)) {
                        danmulist.value = pageData
                    }
                }
            }, {
                Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
            })
    }

    fun obtainRealTime(result: (() -> Unit)? = null) {


        // The interval emits first after one minute and then every minute; each tick is mapped to
        // a danmuTime request for page 1 with likes = 3.
        Observable.interval(1, 1, TimeUnit.MINUTES).flatMap<ObjectResponse<PageDataBean<DanmuBean>>> {
            DefaultHttpClient.instance.api().danmuTime(1, likes = 3)
        }?.ioThread()
            // A failed request is shown and polling goes on at the next minute.
            ?.retry { e: Throwable -> Toast.makeText(DownloadApp.app, e.message, Toast.LENGTH_SHORT).show(); true }
            ?.subscribe({
                if (it.success && it.`object`?.pageData != null) {
                    val pageData = it.`object`!!.pageData
                    if (TextUtil.isValidate(pageData)) {
                        realDanmuList.value = pageData
                    }
                } else if (it.code == 1000) {
                    result?.invoke()
                }
            }, {
                Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
            })
    }
}
