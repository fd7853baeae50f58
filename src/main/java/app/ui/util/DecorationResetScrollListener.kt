/*
 * Scroll listener that asks SpacingUtils to refresh the list's spacing whenever it actually moves;
 * zero-delta callbacks do nothing.
 */
package app.ui.util

import scroll.ScrollListener

import androidx.recyclerview.widget.RecyclerView

import spacing.SpacingUtils

class DecorationResetScrollListener : ScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if ((dx != 0) || (dy != 0)) {
            SpacingUtils.refreshSpacing(recyclerView)
        }
    }
}
