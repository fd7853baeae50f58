/*
 * Narrows an item group to the entries that match a text query, keeping the group's concrete type
 * when it is one of the two known kinds.
 */
package app.search

import filtering.BaseFilter
import groups.AlternateItemGroup
import groups.DefaultItemGroup
import items.SearchableEntry
import items.SearchableItem
import matching.Matchable
import model.ItemGroup

class ItemFilter : BaseFilter() {
    companion object {
        /**
         * Any other group type is replaced by an empty DefaultItemGroup built with 0, so its items
         * are lost whatever the query.
         */
        fun filter(item: ItemGroup, text: String): ItemGroup =
            when (item) {
                is AlternateItemGroup -> item.copy(items = filterByText(item, text))
                is DefaultItemGroup -> item.copy(items = filterByText(item, text))
                else -> DefaultItemGroup(0, emptyList())
            }

        // A blank query keeps every item; only the searchable item kinds are matched against it.
        fun filterByText(list: ItemGroup, query: String) = if (query.isBlank()) list.items else list.items.filter {
            // Entries of any other type always pass, so non-searchable rows stay visible under
            // every query.
            when (it) {
                is SearchableItem -> BaseFilter.matches(it as Matchable, it.searchText, query)
                is SearchableEntry -> BaseFilter.matches(it as Matchable, it.searchText, query)
                else -> true
            }
        }
    }
}
