package app.search

import events.EventItem

/** Another name for a schedule page with its search applied. */
typealias SearchState = schedule2.ScheduleUiState

/** A view model whose page the search narrows: an event matches the query by its own rule. */
interface SearchViewModel {
    fun matchesQuery(item: EventItem, query: String): Boolean
}
