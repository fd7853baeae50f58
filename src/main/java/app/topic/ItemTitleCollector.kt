/*
 * Turns the ids in an item's grid stage order setting into item titles, and keeps the sorted order
 * of those titles stable across updates.
 */
package app.topic

import com.synotec.presents.data.model.Item
import config.configValue
import app.data.ItemQueries
import app.flags.CrashReporter
import text.sort.categorize
import parsing.parseIds
import app.placeholder.TitledItem
import app.settings.GridStageOrderKey
import text.sort.CategoryOrder

object ItemTitleCollector {
    suspend fun collectItemTitles(
        item: Item,
        itemQueries: ItemQueries,
    ): List<String>? =
        configValue(item, GridStageOrderKey.INSTANCE, null)
            ?.let {
                // Ids whose page can't be found, or has no title, are dropped; a missing setting
                // gives null rather than an empty list.
                parseIds(it)
                    .mapNotNull {
                        itemQueries
                            .getItemsPage(it.toInt())
                            ?.title
                    }
            }

    fun resolveTitles(
        sorter: CrashReporter,
        titles: List<String>,
        previousSortedTitles: List<String>?,
    ): List<String> {
        // Sorts again, letters first, only when there is no earlier order or a title is new.
        // Otherwise it keeps the earlier order and drops removed titles: earlier [B, A, C] with
        // titles [A, B] gives [B, A].
        return if (previousSortedTitles == null || !previousSortedTitles.containsAll(titles)) {
            sorter.sortItems(
                items = titles.map(::TitledItem),
                categoryProvider = { it.categorize() },
                sortOrder = CategoryOrder.LETTERS_FIRST
            )
                .map { it.title }
        } else {
            previousSortedTitles
                .filter { it in titles }
        }
    }
}
