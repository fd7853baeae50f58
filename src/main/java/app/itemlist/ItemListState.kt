package app.itemlist

import app.list.ListItem

/** The tile menu's list as shown: its rows, the selected row's index, and the refresh states. */
data class ItemListState(
    val items: List<ListItem>,
    val selectedIndex: Int?,
    val isFirstLoad: Boolean,
    val isRefreshing: Boolean,
    val isPullToRefreshEnabled: Boolean,
)
