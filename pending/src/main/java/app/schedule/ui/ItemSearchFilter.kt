// These functions of the first commit's app/schedule/ui/ItemSearchFilter.kt wait here; the rest of the file (the
// schedule screens', the list's and the group's search states) is built at src/main/java/app/schedule/ui/ItemSearchFilter.kt.
// - filterAndFlatten, applyKeys and toListState extend app.ralvolio.ItemListViewModel, the tile menu's view model
//   (issue 28a), which waits whole in pending (its PresentsViewModel and RichContentMapper are not in the build).
// - applyKeysToSection maps a section through GroupViewModel.keySetMapper, whose mapping (what its key set does to a
//   section) no first-commit file shows; it waits with applyKeys, its list form on ItemListViewModel.
package app.schedule.ui

fun ItemListViewModel.filterAndFlatten(items: List<ListItem>?, query: String): List<ListItem>? {
    if (items == null) return null
    return items.map { listItem ->
        if (listItem is SectionItem) {
            when (listItem) {
                is ExpandableSection -> {
                    // A blank query keeps every entry of the section unchanged.
                    val sectionItems = if (query.isBlank()) {
                        listItem.items
                    } else {
                        val matching = listItem.items.filter { child ->
                            if (child is SearchableEntry) {
                                val text = when (child) {
                                    is ExpandableEntry -> "${child.title} ${child.subtitle}"
                                    is SimpleEntry -> child.title
                                }
                                entryMatches(child, text, query)
                            } else {
                                // Non-searchable children pass this filter but, by the check
                                // below, cannot keep a section on their own.
                                true
                            }
                        }
                        // A section without any matching entry is emptied entirely
                        val kept = matching.takeIf { list -> list.any { it is ExpandableEntry || it is SimpleEntry } }
                                ?: emptyList()
                        // With a non-blank query every kept ExpandableEntry is returned expanded.
                        kept.map { child ->
                            if (child is ExpandableEntry) {
                                child.isExpanded = true
                                child.copy(isExpanded = true)
                            } else {
                                child
                            }
                        }
                    }
                    listItem.copy(items = sectionItems)
                }
                is GridSection, is CarouselSection -> filterByQuery(listItem, query)
                else -> listItem
            }
        } else {
            listItem
        }
    }.flatMap {
        // Mapping runs before flattening, so expandable and group sections contribute their
        // entries directly and every other item stays single.
        when (it) {
            is ExpandableSection -> it.items
            is GroupSection -> it.items
            else -> listOf(it)
        }
    }
}

fun ItemListViewModel.applyKeys(items: List<ListItem>, keys: Set<*>): List<ListItem> =
        keySetMapper.mapList(items, keys)

fun ItemListViewModel.toListState(items: List<ListItem>, selectedId: Int?): ItemListState {
    val index: Int? = if (selectedId != null) {
        // indexOfFirst gives -1 when no item has selectedId, which becomes a null index.
        items.indexOfFirst { it.id == selectedId }.takeIf { it != -1 }?.also { position ->
            // The selected entry is shown collapsed
            (items.getOrNull(position) as? ExpandableEntry)?.isExpanded = false
        }
    } else {
        null
    }
    val firstLoad = isFirstLoad
    // pendingState is reset only on first load, before the state is built.
    if (firstLoad) {
        Resettables.reset(pendingState)
    }
    // Pull-to-refresh is on unless the DisablePullDownRefresh flag is enabled.
    val pullToRefreshEnabled = !FeatureFlags.isEnabled(featureConfig.flags, DisablePullDownRefresh)
    return ItemListState(items, index, firstLoad, false, pullToRefreshEnabled)
}

fun GroupViewModel.applyKeysToSection(section: SectionItem, keys: Set<*>) =
        keySetMapper.mapItem(section, keys)
