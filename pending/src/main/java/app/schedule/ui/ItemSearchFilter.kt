// These functions of the first commit's app/schedule/ui/ItemSearchFilter.kt wait here; the rest of the file (the
// schedule screens', the list's and the group's search states, the tile menu's filterAndFlatten and toListState) is
// built at src/main/java/app/schedule/ui/ItemSearchFilter.kt.
// - applyKeysToSection and applyKeys map a section (a list) through the keySetMapper of GroupViewModel (of
//   ItemListViewModel), whose mapping (what its key set does to a section) no first-commit file shows.
package app.schedule.ui

fun ItemListViewModel.applyKeys(items: List<ListItem>, keys: Set<*>): List<ListItem> =
        keySetMapper.mapList(items, keys)

fun GroupViewModel.applyKeysToSection(section: SectionItem, keys: Set<*>) =
        keySetMapper.mapItem(section, keys)
