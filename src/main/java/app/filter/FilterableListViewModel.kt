package app.filter

import app.content.ItemPage
import app.search.SearchViewModel
import events.EventItem

/** A list screen's view model whose page the search narrows, and whose sectioned lists [textFilter] narrows. */
interface FilterableListViewModel : SearchViewModel {
    val textFilter: TextFilter
}

/** Narrows a list to the events whose text ([textOf]) holds the query; a blank query keeps them all. */
class TextFilter(private val textOf: (EventItem) -> String) {
    fun filter(query: String, items: List<EventItem>): List<EventItem> =
        if (query.isBlank()) items else items.filter { textOf(it).contains(query.trim(), ignoreCase = true) }
}

/** A list's search state: the page to show ([visible], none while loading or empty) and whether to say nothing matched. */
class ListSearchState(val visible: ItemPage?, val showNoResults: Boolean)

/** A titled list of two parts, each narrowed by the same query. */
data class SectionedList(val title: String?, val primaryItems: List<EventItem>, val secondaryItems: List<EventItem>)
