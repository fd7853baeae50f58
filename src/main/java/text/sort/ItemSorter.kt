package text.sort

import app.placeholder.Titled
import javax.inject.Inject

/** Sorts items by a text of each, character categories first in [CategoryOrder]'s order. */
class ItemSorter @Inject constructor() {
    fun <T> sortItems(items: List<T>, categoryProvider: (T) -> String, sortOrder: CategoryOrder): List<T> =
        items.sortedWith(compareBy(sortOrder, categoryProvider))
}

/** The text a titled item is sorted by: its title. */
fun Titled.categorize(): String = title.orEmpty()
