package app.schedule.ui

import app.content.ItemPage
import app.content.filter.filterItems
import app.filter.FilterableListViewModel
import app.filter.ListSearchState
import app.filter.SectionedList
import app.group.GroupSearchState
import app.group.GroupViewModel
import app.search.SearchState
import app.search.SearchViewModel
import myschedule.MyScheduleViewModel

/**
 * Example: three items and a query matching none give showNoResults true; an empty page gives
 * isEmpty true and showNoResults false; a blank query never shows no results.
 */
fun MyScheduleViewModel.toScheduleSearchState(page: ItemPage, query: String): SearchState {
    val filtered = page.filterItems { matchesQuery(it, query) }
    val isEmpty = page.items.isEmpty()
    // "No results" only when there was content and a non-blank query filtered all of it out
    val showNoResults = !isEmpty && filtered.items.isEmpty() && !query.isBlank()
    return SearchState(page, filtered, isEmpty, showNoResults)
}

fun FilterableListViewModel.toListSearchState(page: ItemPage, query: String): ListSearchState {
    val filtered = page.filterItems { matchesQuery(it, query) }
    val isEmpty = page.items.isEmpty()
    val showNoResults = !isEmpty && filtered.items.isEmpty() && !query.isBlank()
    // While loading or with an empty page the visible list is null, which differs from an empty
    // filtered page.
    val visible = if (!isEmpty && !page.isLoading) filtered else null
    return ListSearchState(visible, showNoResults)
}

/**
 * A null input stays null; the title is kept and both lists are filtered with the same query.
 */
fun FilterableListViewModel.filterSections(lists: SectionedList?, query: String): SectionedList? =
        if (lists != null) {
            val primary = textFilter.filter(query, lists.primaryItems)
            val secondary = textFilter.filter(query, lists.secondaryItems)
            SectionedList(lists.title, primary, secondary)
        } else null

fun GroupViewModel.toGroupSearchState(page: ItemPage, query: String): GroupSearchState {
    val filtered = page.filterItems { matchesQuery(it, query) }
    val isEmpty = page.items.isEmpty()
    val showNoResults = !isEmpty && filtered.items.isEmpty() && !query.isBlank()
    val visible = if (!isEmpty && !page.isLoading) filtered else null
    return GroupSearchState(visible, showNoResults)
}

fun SearchViewModel.toSearchState(page: ItemPage, query: String): SearchState {
    val filtered = page.filterItems { matchesQuery(it, query) }
    val isEmpty = page.items.isEmpty()
    val showNoResults = !isEmpty && filtered.items.isEmpty() && !query.isBlank()
    return SearchState(page, filtered, isEmpty, showNoResults)
}

/**
 * The merged search lambda of the schedule screens' view models: it joins a schedule page and a query into the
 * screen's search state ([kind] 0 my schedule, 8 the timetable).
 */
class ItemSearchFilter(private val viewModel: Any, private val extra: Any?, private val kind: Int) :
    suspend (ItemPage, String) -> SearchState {
    override suspend fun invoke(page: ItemPage, query: String): SearchState = when (kind) {
        0 -> (viewModel as MyScheduleViewModel).toScheduleSearchState(page, query)
        else -> (viewModel as SearchViewModel).toSearchState(page, query)
    }
}
