package scroll

/** The first commit's name for RecyclerView's scroll listener. */
typealias ScrollListener = androidx.recyclerview.widget.RecyclerView.OnScrollListener
