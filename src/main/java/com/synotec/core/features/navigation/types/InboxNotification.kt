/*
 * Carries one inbox message's text, colors and read state between Android components by writing it
 * to a Parcel and rebuilding it field by field. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order, because a Parcel stores values without names.
 * isDeleteEnabled is the only field that can change after construction.
 */
package com.synotec.core.features.navigation.types

import android.os.Parcel
import android.os.Parcelable

data class InboxNotification(
    val id: String,
    val title: String,
    val subtitle: String,
    val text: String,
    val sendTime: String,
    val url: String?,
    val titleTextColor: Int,
    val sendTimeTextColor: Int,
    val backgroundColor: Int,
    val read: Boolean,
    val areAllRead: Boolean,
    var isDeleteEnabled: Boolean,
    val type: Type,
    val ctaText: String,
) : Parcelable {
    enum class Type {
        AMP, SALESFORCE, PINPOINT_DIRECT
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(text)
        dest.writeString(sendTime)
        dest.writeString(url)
        dest.writeInt(titleTextColor)
        dest.writeInt(sendTimeTextColor)
        dest.writeInt(backgroundColor)
        // Booleans are stored as ints (1 or 0), and the reader turns any nonzero value back into
        // true.
        dest.writeInt(if (read) 1 else 0)
        dest.writeInt(if (areAllRead) 1 else 0)
        dest.writeInt(if (isDeleteEnabled) 1 else 0)
        // The enum is stored by its name, so renaming a constant breaks Parcels written under the
        // old name.
        dest.writeString(type.name)
        dest.writeString(ctaText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InboxNotification> {
            // Every string except url is read with !!, so a null in any of those slots throws.
            // Type.valueOf throws IllegalArgumentException when the stored name matches no
            // constant.
            override fun createFromParcel(parcel: Parcel) = InboxNotification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                Type.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<InboxNotification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
