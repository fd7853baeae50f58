/*
 * Carries a latitude and longitude across Android parcels. `writeToParcel` writes latitude then
 * longitude, and `CREATOR` reads two doubles back in that same order.
 */
package com.synotec.core.features.navigation.types

import android.os.Parcel
import android.os.Parcelable

/**
 * A point on the map, in degrees.
 */
data class GeoPosition(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPosition> = object : Parcelable.Creator<GeoPosition> {
            // Kotlin evaluates arguments left to right, so the first double read becomes latitude,
            // matching the write order.
            override fun createFromParcel(parcel: Parcel) = GeoPosition(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<GeoPosition?>(size)
        }
    }
}
