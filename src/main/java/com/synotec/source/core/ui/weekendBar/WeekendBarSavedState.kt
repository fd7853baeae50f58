/*
 * Carries a weekend bar's saved view state through a Parcel: the superclass state, the last
 * selected event group title and the mode. writeToParcel writes these three in that order, with
 * the mode as its enum name, so whatever reads the parcel must read them in the same order.
 * CREATOR is the static field Android looks up to rebuild the object.
 */
package com.synotec.source.core.ui.weekendBar

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class WeekendBarSavedState(
    val state: Parcelable?,
    val lastSelectedEventGroupTitle: String?,
    val mode: WeekendBar.Mode,
) : View.BaseSavedState(state), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeekendBarSavedState> = WeekendBarSavedStateCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeekendBarSavedState) return false

        if (state != other.state) return false
        if (lastSelectedEventGroupTitle != other.lastSelectedEventGroupTitle) return false
        if (mode != other.mode) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal states give equal hash codes.
     */
    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        result = 31 * result + (lastSelectedEventGroupTitle?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeekendBarSavedState(state=$state, lastSelectedEventGroupTitle=$lastSelectedEventGroupTitle, mode=$mode)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(state, flags)
        dest.writeString(lastSelectedEventGroupTitle)
        // The mode is stored by its constant name, so renaming a Mode constant stops older saved
        // names from matching.
        dest.writeString(mode.name)
    }
}
