package app.ui.util

import androidx.recyclerview.widget.RecyclerView

/** Removes every item decoration of the list. */
fun RecyclerView.removeAllItemDecorations() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}
