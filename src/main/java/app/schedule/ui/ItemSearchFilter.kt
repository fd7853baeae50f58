/*
 * Turns a loaded item page and a search query into the state a screen's view model exposes,
 * through extension functions on several view models. The page-level variants all filter with
 * matchesQuery and set the empty and no-results flags the same way. The list and group variants
 * also withhold results while the page is empty or loading. filterAndFlatten filters the sections
 * of a list and then replaces expandable and group sections with their children. toListState finds
 * the selected entry and resets pending state on first load, and ItemSearchFilter runs one
 * page-level variant chosen by its kind.
 */
package app.schedule.ui

import app.content.ItemPage
import app.content.filter.filterItems
import app.entries.ExpandableEntry
import app.entries.SearchableEntry
import app.entries.SimpleEntry
import app.features.FeatureFlags
import app.filter.FilterableListViewModel
import app.filter.ListSearchState
import app.filter.SectionedList
import app.group.GroupSearchState
import app.group.GroupViewModel
import app.itemlist.ItemListState
import app.ralvolio.ItemListViewModel
import app.list.ListItem
import app.list.SectionItem
import app.search.SearchState
import app.search.SearchViewModel
import app.search.matching.entryMatches
import app.sections.CarouselSection
import app.sections.ExpandableSection
import app.sections.GridSection
import app.sections.GroupSection
import app.sections.query.filterByQuery
import app.settings.DisablePullDownRefresh
import app.state.Resettables
import myschedule.MyScheduleViewModel

/**
 * The state carries both the unfiltered page and the filtered one, and isEmpty describes the page
 * before filtering. For example, a page of three items and query "x" matching none gives isEmpty
 * false and showNoResults true.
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
    // The filtered page is visible only once the page has items and has finished loading. A page
    // that has items but is still loading yields null here, yet showNoResults can still be true
    // because it does not look at isLoading.
    val visible = if (!isEmpty && !page.isLoading) filtered else null
    return ListSearchState(visible, showNoResults)
}

/**
 * A null input gives null. Otherwise textFilter filters the primary and secondary items separately
 * with the same query, and the title is kept.
 */
fun FilterableListViewModel.filterSections(lists: SectionedList?, query: String): SectionedList? =
        if (lists != null) {
            val primary = textFilter.filter(query, lists.primaryItems)
            val secondary = textFilter.filter(query, lists.secondaryItems)
            SectionedList(lists.title, primary, secondary)
        } else null

/**
 * Works in two passes. The map filters each top-level section, and the flatMap then replaces every
 * ExpandableSection and GroupSection with its own items. Every other item stays in place as a
 * single element.
 */
fun ItemListViewModel.filterAndFlatten(items: List<ListItem>?, query: String): List<ListItem>? {
    if (items == null) return null
    return items.map { listItem ->
        if (listItem is SectionItem) {
            when (listItem) {
                is ExpandableSection -> {
                    // With a blank query every child is kept as it is, including its current
                    // expansion state.
                    val sectionItems = if (query.isBlank()) {
                        listItem.items
                    } else {
                        // Children that are not SearchableEntry always pass. An ExpandableEntry is
                        // matched on its title and subtitle joined by a space, and a SimpleEntry
                        // on its title alone.
                        val matching = listItem.items.filter { child ->
                            if (child is SearchableEntry) {
                                val text = when (child) {
                                    is ExpandableEntry -> "${child.title} ${child.subtitle}"
                                    is SimpleEntry -> child.title
                                }
                                entryMatches(child, text, query)
                            } else {
                                true
                            }
                        }
                        // A section without any matching entry is emptied entirely
                        val kept = matching.takeIf { list -> list.any { it is ExpandableEntry || it is SimpleEntry } }
                                ?: emptyList()
                        // Matching ExpandableEntry children are replaced by copies with isExpanded
                        // set, so the matches show opened. The entries in the original section are
                        // not changed.
                        kept.map { child ->
                            if (child is ExpandableEntry) {
                                child.copy(isExpanded = true)
                            } else {
                                child
                            }
                        }
                    }
                    // The section keeps its other properties and gets the filtered children, which
                    // the flatMap below lifts out of it.
                    listItem.copy(items = sectionItems)
                }
                is GridSection, is CarouselSection -> filterByQuery(listItem, query)
                else -> listItem
            }
        } else {
            listItem
        }
    }.flatMap {
        // Grid and carousel sections come out of filterByQuery as single items here and are not
        // flattened.
        when (it) {
            is ExpandableSection -> it.items
            is GroupSection -> it.items
            else -> listOf(it)
        }
    }
}

fun ItemListViewModel.applyKeys(items: List<ListItem>, keys: Set<*>): List<ListItem> =
        keySetMapper.mapList(items, keys)

/**
 * The index is the position of the first item whose id equals selectedId. It is null when no id is
 * given or nothing matches, for example selectedId 42 at position 3 gives index 3. If that item is
 * an ExpandableEntry, it is collapsed in place, so the caller's list sees the change.
 */
fun ItemListViewModel.toListState(items: List<ListItem>, selectedId: Int?): ItemListState {
    val index: Int? = if (selectedId != null) {
        items.indexOfFirst { it.id == selectedId }.takeIf { it != -1 }?.also { position ->
            // The selected entry is shown collapsed
            (items.getOrNull(position) as? ExpandableEntry)?.isExpanded = false
        }
    } else {
        null
    }
    // The first-load flag is read once, used to decide the reset and passed into the returned
    // state.
    val firstLoad = isFirstLoad
    if (firstLoad) {
        Resettables.reset(pendingState)
    }
    // Pull-to-refresh stays on unless the DisablePullDownRefresh flag is enabled in
    // featureConfig.flags.
    val pullToRefreshEnabled = !FeatureFlags.isEnabled(featureConfig.flags, DisablePullDownRefresh)
    return ItemListState(items, index, firstLoad, false, pullToRefreshEnabled)
}

fun GroupViewModel.applyKeysToSection(section: SectionItem, keys: Set<*>) =
        keySetMapper.mapItem(section, keys)

/**
 * Builds the same way as toListSearchState, with results hidden while the page is empty or
 * loading.
 */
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
    /**
     * Any kind other than 0 casts viewModel to SearchViewModel, so a view model of the wrong type
     * throws ClassCastException only when the lambda is invoked.
     */
    override suspend fun invoke(page: ItemPage, query: String): SearchState = when (kind) {
        0 -> (viewModel as MyScheduleViewModel).toScheduleSearchState(page, query)
        else -> (viewModel as SearchViewModel).toSearchState(page, query)
    }
}
