/*
 * Holds one bandwidth option with its resolution text, URL, size text, display name and selected
 * flag, and writes it to and reads it from a Parcel.
 */
package com.galdaro.xloader.util

import android.os.Parcel
import android.os.Parcelable
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.R

class BandWidth() : Parcelable {
    var bandWidth: Long? = null
    var ro: String? = null
    var url: String? = null
    /**
     * Defaults to the unknow string resource, read from DownloadApp.app when the object is built.
     */
    var size: String? = DownloadApp.app.getString(R.string.unknow)
    var showName: String = ""
    var selected: Boolean = false
    /**
     * Returns the part after the first "x" in ro plus "P": "1920x1080" gives "1080P"; a null ro
     * gives the unknow string.
     */
    fun obtainName(): String {
        val list = ro?.split("x") ?: return DownloadApp.app.getString(R.string.unknow)
        return list[1] + "P"
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both sides must change
     * together.
     */
    constructor(parcel: Parcel) : this() {
        // writeValue and readValue keep a null bandWidth as null.
        bandWidth = parcel.readValue(Long::class.java.classLoader) as? Long
        ro = parcel.readString()
        url = parcel.readString()
        size = parcel.readString()
        // showName is a non-null String when written, so !! holds for parcels from writeToParcel.
        showName = parcel.readString()!!
        selected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bandWidth)
        parcel.writeString(ro)
        parcel.writeString(url)
        parcel.writeString(size)
        parcel.writeString(showName)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BandWidth> {
        override fun createFromParcel(parcel: Parcel): BandWidth {
            return BandWidth(parcel)
        }

        override fun newArray(size: Int): Array<BandWidth?> {
            return arrayOfNulls(size)
        }
    }
}
