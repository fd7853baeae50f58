package app.callbacks

import app.header.items.HeaderItem

/** What a header row hands back to its screen: the user closed it. */
fun interface Callback2 {
    fun dismissHeader(item: HeaderItem)
}
