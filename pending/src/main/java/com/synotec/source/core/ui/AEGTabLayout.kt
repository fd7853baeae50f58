package com.synotec.source.core.ui

import Ma.f_2
import Ma.i_2
import Ma.k_2
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ng.c_2

class AEGTabLayout(context: Context, attrs: AttributeSet?) : i_2(context, attrs) {

    companion object {
        fun findTabTextView(layout: AEGTabLayout?, tab: f_2?): TextView? {
            val customView = tab?.c
            // Returns null when the tab is null, has no custom view, or its custom view is not a
            // TextView. A missing TextView is logged before null is returned.
            val findTabTextView = (customView as? TextView).also {
                if (it == null) {
                    c_2.a.d("Tab custom view should be a TextView")
                }
            }
            return findTabTextView
        }
    }

    private val defaultFontSize = 16f
    /**
     * Both colors are read once when the layout is built. Callers may reassign them later.
     */
    var selectedTabColor: Int = context.getColor(R.color.aeg_text_primary)
    var unselectedTabColor: Int = context.getColor(R.color.aeg_text_secondary)

    init {

        // Sample tabs for the layout editor preview
        if (isInEditMode) {
            val tabFirst = h()
            tabFirst.a("First great tab")
            b(tabFirst, e.isEmpty())

            val tabSecond = h()
            tabSecond.a("Second tab")
            b(tabSecond, e.isEmpty())
        }

        val listener =

            k_2(this, 1)

        a(listener)
    }
}
