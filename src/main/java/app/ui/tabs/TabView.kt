package app.ui.tabs

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/**
 * A tab's view whose indicator fits its content: the content is the span of its visible children
 * (text, icon, custom view), as NavigationHelper.computeIndicatorRect measures it.
 */
class TabView(context: Context) : LinearLayout(context) {

    private fun visibleChildren() = (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }

    /** Width from the leftmost visible child's left edge to the rightmost one's right edge (0 when none shows). */
    fun getContentWidth(): Int {
        val views = visibleChildren()
        if (views.isEmpty()) return 0
        return views.maxOf { it.right } - views.minOf { it.left }
    }

    /** Height from the topmost visible child's top edge to the lowest one's bottom edge (0 when none shows). */
    fun getContentHeight(): Int {
        val views = visibleChildren()
        if (views.isEmpty()) return 0
        return views.maxOf { it.bottom } - views.minOf { it.top }
    }
}
