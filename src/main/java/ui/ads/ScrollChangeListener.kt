package ui.ads

import android.view.View
import android.view.ViewGroup

/**
 * A scroll change listener that reports whether a view is scrolled to its top: all non-null
 * [groups] are dimmed while it is, and [callback] receives the same flag.
 */
class ScrollChangeListener(
    val groups: List<ViewGroup?>,
    val callback: (Boolean) -> Unit
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val atTop = !v.canScrollVertically(-1)
        groups.forEach { if (it != null) setDimmed(it, atTop) }
        callback.invoke(atTop)
    }
}

/** Makes the view's background fully transparent while dimmed. */
fun setDimmed(view: View, isDimmed: Boolean) {
    view.background?.alpha = if (isDimmed) 0x00 else 0xFF
}
