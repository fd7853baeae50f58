/*
 * Rebuilds a WeekendBarSavedState by reading the super state, the selected group title and the
 * mode name in that order; a null mode string throws on the non-null assertion.
 */
package com.synotec.source.core.ui.weekendBar

import android.os.Parcel
import android.os.Parcelable

class WeekendBarSavedStateCreator : Parcelable.Creator<WeekendBarSavedState> {
    override fun createFromParcel(parcel: Parcel): WeekendBarSavedState =
        WeekendBarSavedState(
            parcel.readParcelable(WeekendBarSavedState::class.java.classLoader),
            parcel.readString(),
            WeekendBar.Mode.valueOf(parcel.readString()!!)
        )

    override fun newArray(size: Int): Array<WeekendBarSavedState?> = arrayOfNulls(size)
}
