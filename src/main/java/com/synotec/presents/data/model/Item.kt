package com.synotec.presents.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One content item of the CMS (page, event, menu, location, ...), as read from ItemsTable.
 * [path] is the resolved chain of parent items, or null when it was not resolved.
 * [extraProperties] holds the item's extra settings by name, matched regardless of case.
 * Parcelable so it can travel in navigation arguments.
 */
data class Item(
    val id: Int,
    val imageUrl: String,
    val itemType: String,
    val name: String,
    val title: String,
    val path: String?,
    val unpublished: Boolean,
    val content: String,
    val extraProperties: InsensitiveCaseMap<String?>,
) : Parcelable {

    /** The "subTitle" extra property, if the item has one. */
    val subTitle: String?
        get() = extraProperties[SUBTITLE_KEY]

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(imageUrl)
        dest.writeString(itemType)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(path)
        dest.writeInt(if (unpublished) 1 else 0)
        dest.writeString(content)
        dest.writeInt(extraProperties.size)
        for ((key, value) in extraProperties) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        private const val SUBTITLE_KEY = "subTitle"

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(source: Parcel): Item {
                val id = source.readInt()
                val imageUrl = source.readString().orEmpty()
                val itemType = source.readString().orEmpty()
                val name = source.readString().orEmpty()
                val title = source.readString().orEmpty()
                val path = source.readString()
                val unpublished = source.readInt() != 0
                val content = source.readString().orEmpty()
                val count = source.readInt()
                val properties = LinkedHashMap<String, String?>(count)
                repeat(count) {
                    properties[source.readString().orEmpty()] = source.readString()
                }
                return Item(id, imageUrl, itemType, name, title, path, unpublished, content, InsensitiveCaseMap(properties))
            }

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }
}
