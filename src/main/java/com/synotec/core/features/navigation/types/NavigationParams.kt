/*
 * Holds optional arguments for opening a screen. They can be set directly, taken from just a
 * parent item id, or parsed from a Uri's query string, and the result is passed between components
 * as a Parcel. Each nullable Int is written as a presence flag and then its value, and
 * createFromParcel reads the fields back in exactly the order writeToParcel writes them.
 */
package com.synotec.core.features.navigation.types

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class NavigationParams(
    val search: String? = null,
    val filters: List<String>? = null,
    val anchor: Int? = null,
    val day: String? = null,
    val stage: String? = null,
    val tab: Int? = null,
    val parentItemId: Int? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(search)
        dest.writeStringList(filters)
        // A null is written as a single 0. A value is written as 1 and then the number, so anchor
        // = 5 writes 1, 5.
        if (anchor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(anchor)
        }
        dest.writeString(day)
        dest.writeString(stage)
        if (tab == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tab)
        }
        if (parentItemId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(parentItemId)
        }
    }

    companion object {
        /**
         * These are the query keys the Uri constructor reads. parentItemId has none, so it is
         * always null when parsed from a Uri.
         */
        private const val PARAM_SEARCH = "search"
        private const val PARAM_FILTERS = "filters"
        private const val PARAM_ANCHOR = "anchor"
        private const val PARAM_DAY = "day"
        private const val PARAM_STAGE = "stage"
        private const val PARAM_TAB = "tab"

        @JvmField
        val CREATOR: Parcelable.Creator<NavigationParams> = object : Parcelable.Creator<NavigationParams> {
            override fun createFromParcel(parcel: Parcel): NavigationParams {
                return NavigationParams(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<NavigationParams?>(size)
        }
    }

    /** Params that carry only the id of the item a screen is opened from (its parent). */
    constructor(id: Int?) : this(parentItemId = id)

    /**
     * Keys missing from the query stay null. For filters=a,,b the split gives ["a", "", "b"] and
     * the blank entry is dropped, leaving ["a", "b"]. An empty filters value gives an empty list,
     * not null. tab=x becomes null because toIntOrNull fails.
     */
    constructor(uri: Uri) : this(
        search = uri.getQueryParameter(PARAM_SEARCH)?.trim(),
        filters = uri.getQueryParameter(PARAM_FILTERS)?.split(",")
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() },
        anchor = uri.getQueryParameter(PARAM_ANCHOR)?.trim()?.toIntOrNull(),
        day = uri.getQueryParameter(PARAM_DAY)?.trim(),
        stage = uri.getQueryParameter(PARAM_STAGE)?.trim(),
        tab = uri.getQueryParameter(PARAM_TAB)?.trim()?.toIntOrNull()
    )
}
