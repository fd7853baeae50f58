package scroll

import androidx.recyclerview.widget.RecyclerView

/** A list's scroll listener (RecyclerView's own). */
typealias ScrollListener = RecyclerView.OnScrollListener
