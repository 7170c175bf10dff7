/*
 * Room entity and Parcelable for one detected video, keyed by its url, which also feeds a
 * multi-type list adapter and is turned into a download task. Quality variants of an m3u8 stream
 * live in rate. Most getters pick the last selected variant, falling back to the bean's own url or
 * showName when rate fails validation. The parcel read order in the secondary constructor must
 * match writeToParcel field for field. bitmap, isHasM3u8 and tsNum are not parcelled, and Room
 * also skips the first two.
 */
package com.galdaro.xloader.bean.local

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.util.BandWidth
import com.galdaro.xloader.util.BitmapUtil
import com.galdaro.xloader.util.ByteUtil
import com.galdaro.xloader.util.TimeUtil
import com.galdaro.xloader.util.downloadUrl

@Entity(tableName = "videoInfo")
@TypeConverters(BandWidthConverter::class,HeaderConverter::class)
data class VideoInfoBean(
        @PrimaryKey val url: String,
        val sourceUrl: String,
        var sourceTitle: String,
        val contentL: Long,
        val mimetype: String): Parcelable, MultiItemEntity {
    @Ignore
    var bitmap: Bitmap? = null
    @Ignore
    var isHasM3u8 = false
    var tsNum = 0
    var finished = false
    var showName = ""
    var savePath = ""
    var timeLong: Long? = null
    var rate: List<BandWidth>? = null
    var tsUrl = ""
    var bitmapFile = ""
    var header: MutableMap<String, String>? = null



    /**
     * Reads fields in exactly the order writeToParcel writes them, so any reordering there must be
     * mirrored here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!) {
        finished = parcel.readByte() != 0.toByte()
        showName = parcel.readString()!!
        savePath = parcel.readString()!!
        // writeValue writes null as a marker that readValue returns as null, so timeLong keeps its
        // nullable state.
        timeLong = parcel.readValue(Long::class.java.classLoader) as? Long
        // rate and header are still null at this point, so fresh containers are created for
        // readTypedList and readMap to fill.
        if (rate == null){
            rate = ArrayList()
        }
        parcel.readTypedList(rate!!, BandWidth.CREATOR)
        tsUrl = parcel.readString()!!
        bitmapFile = parcel.readString()!!
        if (header == null){
            header = LinkedHashMap()
        }
        // Parcel.readMap takes an untyped map, hence the cast.
        header?.let { parcel.readMap(it as MutableMap<Any?, Any?>, Map::class.java.classLoader) }
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(sourceUrl)
        parcel.writeString(sourceTitle)
        parcel.writeLong(contentL)
        parcel.writeString(mimetype)
        parcel.writeByte(if (finished) 1 else 0)
        parcel.writeString(showName)
        parcel.writeString(savePath)
        parcel.writeValue(timeLong)
        parcel.writeTypedList(rate)
        parcel.writeString(tsUrl)
        parcel.writeString(bitmapFile)
        parcel.writeMap(header as Map<*, *>?)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoInfoBean> {
        override fun createFromParcel(parcel: Parcel): VideoInfoBean {
            return VideoInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    // 1 for pure m3u8 items, 0 otherwise
    override val itemType: Int get() = if (!mimetype.contains("mp4") && mimetype.contains("m3u8")) 1 else 0

    /**
     * Only for m3u8 mimetypes, the last rate entry marked selected supplies a url that downloadUrl
     * combines with this bean's url. If nothing is selected, that entry's url is null, or the type
     * is not m3u8, the bean's own url is returned. For example, with two selected variants, the
     * second one wins.
     */
    fun obtainFinalUrl(): String{
        val selectedUrl = if (mimetype.contains("m3u8")){
            rate?.lastOrNull { it.selected }?.url
        }else{
            null
        }

        return if (selectedUrl != null){
            downloadUrl(url, selectedUrl)
        }else{
            url
        }
    }

    /**
     * Maps every variant, selected or not, in rate order, using the bean url for variants without
     * one. Returns null for non-m3u8 types or when rate fails TextUtil.isValidate.
     */
    fun obtainFinalUrls(): List<String>?{
        if (mimetype.contains("m3u8") && TextUtil.isValidate(rate)){
            return rate?.map {
                if (it.url != null){
                    downloadUrl(url, it.url!!)
                }else{
                    url
                }
            }
        }

        return null
    }

    fun obtainSize(): String{
        return ByteUtil.byteToMB(contentL)
    }

    /**
     * With variants present, the name comes from the last selected one, or is empty if none is
     * selected; otherwise it is the bean's own showName.
     */
    fun obtainShowName(): String{
        return if (TextUtil.isValidate(rate)){
            rate?.lastOrNull { it.selected }?.showName.orEmpty()
        }else{
            showName
        }
    }

    /**
     * Renames every selected variant, while obtainShowName reads only the last, so the new name is
     * what obtainShowName returns afterwards.
     */
    fun updateShowName(name: String){
        if (TextUtil.isValidate(rate)){
            rate?.filter { it.selected }?.forEach {
                it.showName = name
            }
        }else{
            showName = name
        }
    }

    /**
     * Returns an empty string when timeLong is null.
     */
    fun obtainTimeLong(): String{
        var totalTime = ""
        timeLong?.let {
            totalTime = TimeUtil.millisFormat(it)
        }
        return totalTime
    }

    /**
     * Prefers the bitmap loaded from bitmapFile through the application context, then the
     * in-memory bitmap, and returns null if neither exists.
     */
    fun obtainBitmap(): Bitmap?{
        var bitmap: Bitmap? = null
        if (TextUtil.isValidate(bitmapFile)){
            bitmap = BitmapUtil.getBitmapFromLocal(DownloadApp.app, bitmapFile)
        }
        if (bitmap == null){
            if (this.bitmap != null){
                bitmap = this.bitmap
            }
        }
        return bitmap
    }

    /**
     * Builds a download task from the current selection. The url and title come from
     * obtainFinalUrl and obtainShowName, and the third argument is tsUrl for m3u8 and url
     * otherwise. The total time is the formatted timeLong.
     */
    fun geneVideoTaskBean(): VideoTaskBean {
        val finalUrl = obtainFinalUrl()
        val showTitle = obtainShowName()
        val saveUrl = if (mimetype.contains("m3u8")){
            tsUrl
        }else{
            url
        }
        var neeSize = false

        var totalSize: String? = null
        if (TextUtil.isValidate(rate)){
            // Is null when no variant is selected.
            totalSize = rate?.lastOrNull { it.selected }?.size
        }else{
            // Without valid variants, an m3u8 task is flagged needCalculateSize, and its size
            // falls back to the formatted contentL.
            neeSize = mimetype.contains("m3u8")
            totalSize =  obtainSize()
        }
        val totalTime = obtainTimeLong()
        val taskBean = VideoTaskBean(finalUrl, showTitle, saveUrl, bitmapFile, totalSize, totalTime)
        taskBean.needCalculateSize = neeSize
        taskBean.mimeType = mimetype
        taskBean.sourceUrl = sourceUrl
        taskBean.header = header
        return taskBean
    }

    /**
     * Equality uses only url, matching the primary key, and hashCode uses the same field, so sets
     * and maps treat beans with one url as the same item.
     */
    override fun equals(other: Any?): Boolean {
        if (other is VideoInfoBean){
            return other.url == url
        }
        return false
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }


}
