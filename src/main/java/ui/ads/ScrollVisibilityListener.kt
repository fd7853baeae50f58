package ui.ads

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView] scroll listener that reports whether the list is scrolled to its top.
 *
 * On creation and on every scroll, all non-null [groups] are updated and [callback]
 * receives `true` while the list cannot scroll further up.
 */
class ScrollVisibilityListener(
    val groups: List<ViewGroup?>,
    val callback: (Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Before any scroll event, groups are dimmed and the callback gets true, as if the list starts
     * at its top.
     */
    init {
        groups.forEach {
            if (it != null) {
                setDimmed(it, true)
            }
        }
        callback.invoke(true)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // False only when the list cannot scroll up any further, which is when it is at its top.
        val canScrollVertically = recyclerView.canScrollVertically(-1)
        groups.forEach {
            if (it != null) {
                setDimmed(it, !canScrollVertically)
            }
        }
        callback.invoke(!canScrollVertically)
    }
}
