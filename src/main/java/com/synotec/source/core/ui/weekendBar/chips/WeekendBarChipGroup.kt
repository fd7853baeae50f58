/*
 * Material chip group for the weekend bar that reports checked-state changes to an Int callback
 * through ChipCheckedListener.
 */
package com.synotec.source.core.ui.weekendBar.chips

import checklisteners.ChipCheckedListener

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.chip.ChipGroup

class WeekendBarChipGroup(context: Context, attrs: AttributeSet?) : ChipGroup(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * ChipGroup keeps only one checked-state listener, so each call replaces the previous one.
     */
    fun setOnSelectedListener(onSelected: (Int) -> Unit) {
        setOnCheckedStateChangeListener(
            ChipCheckedListener(12, onSelected, this)
        )
    }
}
