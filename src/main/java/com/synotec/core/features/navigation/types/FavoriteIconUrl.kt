package com.synotec.core.features.navigation.types

import android.os.Parcel
import android.os.Parcelable

/** The icon a product screen shows for its favourite button, from the parent menu's setting. */
data class FavoriteIconUrl(val url: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(url)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteIconUrl> {
            override fun createFromParcel(source: Parcel) = FavoriteIconUrl(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<FavoriteIconUrl>(size)
        }
    }
}
