package app.filter

import app.content.ItemPage
import app.search.SearchViewModel
import events.EventItem

/** A list screen's view model whose page the search narrows, and whose sectioned lists [textFilter] narrows. */
interface FilterableListViewModel : SearchViewModel {
    val textFilter: TextFilter<EventItem>
}

/**
 * Narrows a list to the entries whose text ([textOf]) holds the query; a blank query keeps them all. A list screen's
 * view model holds one as its `itemFilter` (the search lambdas' LambdaDispatcher kinds 3, 14, 24 and the last).
 */
class TextFilter<T>(private val textOf: (T) -> String) {
    @Suppress("UNCHECKED_CAST")
    fun filter(query: String, items: List<*>): List<T> = (items as List<T>).let { list ->
        if (query.isBlank()) list else list.filter { textOf(it).contains(query.trim(), ignoreCase = true) }
    }
}

/** A list's search state: the page to show ([visible], none while loading or empty) and whether to say nothing matched. */
class ListSearchState(val visible: ItemPage?, val showNoResults: Boolean)

/** A titled list of two parts, each narrowed by the same query. */
data class SectionedList(val title: String?, val primaryItems: List<EventItem>, val secondaryItems: List<EventItem>)
