package app.feed.holders

/** The holder of a list's full-width content rows, under the name the topic-switch header imports. */
typealias HeaderViewHolder = app.ui.HeaderViewHolder
