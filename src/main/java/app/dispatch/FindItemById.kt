package app.dispatch

import app.data.ItemQueries
import com.synotec.presents.data.model.Item

/** [item] as the content now holds it, then its child items; null when the content no longer holds it. */
suspend fun findItemById(item: Item, items: ItemQueries): List<Item>? =
    items.getItemsPage(item.id)?.let { listOf(it) + items.getKeywords(it.id) }
