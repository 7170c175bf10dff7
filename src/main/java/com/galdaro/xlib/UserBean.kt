/*
 * Holds a user's id, nick name and photo, and is Parcelable so Android can pass it inside a
 * Parcel.
 */
package com.galdaro.xlib

import android.os.Parcel
import android.os.Parcelable

data class UserBean(
    val id: Long, var nickName: String?,
    var profilePhoto: String?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(nickName)
        parcel.writeString(profilePhoto)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcel code finds this creator through the static CREATOR field that the named
     * companion object produces.
     */
    companion object CREATOR : Parcelable.Creator<UserBean> {
        override fun createFromParcel(parcel: Parcel): UserBean {
            return UserBean(parcel)
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }
}
