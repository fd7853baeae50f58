/*
 * Extends Material's TabLayout so that tab text takes selectedTabColor when its tab is selected
 * and unselectedTabColor when it is deselected. A listener registered at construction does the
 * colouring, and it only affects tabs whose custom view is a TextView.
 */
package com.synotec.source.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.synotec.source.R
import timber.log.Timber

class AEGTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    companion object {
        /**
         * Returns the tab's custom view when it is a TextView, otherwise null after a debug log; a
         * null tab or a missing custom view also gives null.
         */
        fun findTabTextView(layout: AEGTabLayout?, tab: Tab?): TextView? {
            val customView = tab?.customView
            val findTabTextView = (customView as? TextView).also {
                if (it == null) {
                    Timber.d("Tab custom view should be a TextView")
                }
            }
            return findTabTextView
        }
    }

    private val defaultFontSize = 16f
    /**
     * Public and mutable; the listener reads both colours at each event, so a change applies from
     * the next selection change.
     */
    var selectedTabColor: Int = context.getColor(R.color.aeg_text_primary)
    var unselectedTabColor: Int = context.getColor(R.color.aeg_text_secondary)

    init {

        // Sample tabs for the layout editor preview
        if (isInEditMode) {
            val tabFirst = newTab()
            tabFirst.setText("First great tab")
            // tabCount == 0 selects only the first sample tab; the colour listener is added
            // afterwards, so this selection is not coloured.
            addTab(tabFirst, tabCount == 0)

            val tabSecond = newTab()
            tabSecond.setText("Second tab")
            addTab(tabSecond, tabCount == 0)
        }

        val listener = TabColorListener(this)

        addOnTabSelectedListener(listener)
    }

    /** Colours a tab's text as it is selected or unselected. */
    class TabColorListener(private val layout: AEGTabLayout) : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab?) {
            findTabTextView(layout, tab)?.setTextColor(layout.selectedTabColor)
        }

        override fun onTabUnselected(tab: Tab?) {
            findTabTextView(layout, tab)?.setTextColor(layout.unselectedTabColor)
        }

        override fun onTabReselected(tab: Tab?) = Unit
    }
}
