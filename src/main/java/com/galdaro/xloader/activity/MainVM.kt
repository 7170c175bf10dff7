/*
 * Holds the main screen's state. It keeps the list of browser windows in a Room table through the
 * DAO, stores the danmu switch in MMKV and broadcasts it over EventBus, and makes server calls to
 * like, dislike and delete danmu, fetch the sensitive-word list and fetch an ad address. Network
 * calls run through ioThread and report back by callback, Toast or LiveData. Loading the window
 * list inserts one home-page window when the table is empty.
 */
package com.galdaro.xloader.activity

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.mmkv.MMKV
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xlib.ADUrl
import com.galdaro.xlib.DanmuBean
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xlib.WordBean
import com.galdaro.xlib.fuckWords
import com.galdaro.xlib.ioThread
import com.galdaro.xloader.DanmuOpenEvent
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.WebWindowBean
import com.galdaro.xloader.bean.local.WebWindowDao
import com.galdaro.xloader.util.RoomUtil
import org.greenrobot.eventbus.EventBus

class MainVM : ViewModel() {

    /**
     * Created on first use, so the database is only reached when a window method runs.
     */
    private val webWindowDao: WebWindowDao by lazy {
        RoomUtil.db.webWindowDao()
    }

    val windowBeans = MutableLiveData<List<WebWindowBean>>()

    val danmu: MutableList<DanmuBean> = mutableListOf()

    val danmus = MutableLiveData<MutableList<DanmuBean>>()

    var page = 1

    var likeFlag = false

    /**
     * Only getCount assigns this, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var windowCount: LiveData<Int>

    fun loadWindow() {
        val all = webWindowDao.getAll()
        // When the table has no windows, one home-page window is inserted and posted, so observers
        // never receive an empty list. The generated row id is written back onto the bean.
        if (TextUtil.isValidate(all)) {
            windowBeans.value = all
        } else {
            val title: String = DownloadApp.app.getString(R.string.home_page)
            val homePage = WebWindowBean(title)
            homePage.id = RoomUtil.db.webWindowDao().insertOne(homePage)
            val list = mutableListOf<WebWindowBean>()
            list.add(homePage)
            Log.i("MainVM", "windowid=${homePage.id}")
            windowBeans.value = list
        }
    }

    /**
     * Inserts a new window titled as the home page and returns it with the id the DAO assigned. It
     * does not update windowBeans, so callers must add it to the list themselves.
     */
    fun addWindow(): WebWindowBean {
        val title: String = DownloadApp.app.getString(R.string.home_page)
        val homePage = WebWindowBean(title)
        homePage.id = webWindowDao.insertOne(homePage)
        return homePage
    }

    val isOpenDanmu: Boolean
        get() = MMKV.defaultMMKV().decodeBool("danmuOpen", true)

    fun setDanmu(isOpen: Boolean) {
        MMKV.defaultMMKV().encode("danmuOpen", isOpen)
        // Posting the new state lets other listeners react without polling isOpenDanmu.
        EventBus.getDefault().post(DanmuOpenEvent(isOpen))
    }

    fun deleteWindow(webWindowBean: WebWindowBean) {
        webWindowDao.delete(webWindowBean)
        webWindowBean.removeTempFile()
    }

    val allData get() = webWindowDao.getAll()

    fun getCount() {
        windowCount = webWindowDao.getCount()
    }

    fun likeDanmu(id: Long, result: (isSuccess: Boolean) -> Unit) {
        // likeFlag drops repeat calls while a like request is in flight. It is cleared on both the
        // success and the error path, so an extra tap is ignored rather than queued.
        if (likeFlag) return
        likeFlag = true
        ioThread(
            DefaultHttpClient.instance.api().likeDanmu(id)
        )
            .subscribe({
                if (it.success) {
                    // result is only ever called with true; a server-side failure shows a Toast
                    // and leaves the callback uncalled.
                    result.invoke(true)
                } else {
                    Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
                }
                likeFlag = false
            }, {
                likeFlag = false
                Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
            })
    }

    fun dislikeDanmu(id: Long) {
        ioThread(
            DefaultHttpClient.instance.api().danmuDislike(id)
        )
            .subscribe({
                if (!it.success) {
                    Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
                }
            }, {
                Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
            })
    }

    fun deleteDanmu(id: Long, result: (isSuccess: Boolean) -> Unit) {
        ioThread(
            DefaultHttpClient.instance.api().danmuDelete(id)
        )
            .subscribe({
                if (it.success) {
                    result.invoke(true)
                } else {
                    Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
                }
            }, {
                Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
            })
    }


    fun obtainWord() {
        ioThread(DefaultHttpClient.instance.api().sensitiveWord()).subscribe({
            if (it.success) {
                val word: WordBean? = it.`object`
                if (TextUtil.isValidate(word?.sensitiveWord)) {
                    // The shared word list is replaced only when the server returns a non-empty
                    // list. A failed response, an empty list or a network error keeps the previous
                    // words.
                    fuckWords.clear()
                    fuckWords.addAll(word?.sensitiveWord!!)
                }
            }
        }, {

        })
    }

    var adUrl = MutableLiveData<ADUrl>()

    //远程广告
    fun requestRexAd() {
        // Every outcome posts a value, so observers always get an answer: the first ad on success,
        // otherwise an ADUrl with empty strings and false.
        ioThread(DefaultHttpClient.instance.api().adUrl()).subscribe({
            if (it.success) {
                val obj = it.`object`
                val list = obj?.get("response")
                if (TextUtil.isValidate(list)) {
                    // For example, a response list of three ads posts only the ad at index 0.
                    adUrl.value = list!![0]
                } else {
                    adUrl.value = ADUrl("", "", false)
                }
            } else {
                adUrl.value = ADUrl("", "", false)
            }
        }, {
            adUrl.value = ADUrl("", "", false)
            it.message?.let { message -> Log.e("ADUrl", message) }
        })
    }

}
