package app.sections.query

import app.entries.SearchableEntry
import app.list.ListItem
import app.list.SectionItem
import app.search.matching.entryMatches
import app.sections.CarouselSection
import app.sections.GridSection

/** A grid or carousel [section] with only the searchable rows whose title matches [query] (a blank query keeps all). */
fun filterByQuery(section: SectionItem, query: String): SectionItem {
    val keep = { items: List<ListItem> -> items.filter { it !is SearchableEntry || query.isBlank() || entryMatches(it, it.title, query) } }
    return when (section) {
        is GridSection -> section.copy(items = keep(section.items))
        is CarouselSection -> section.copy(items = keep(section.items))
        else -> section
    }
}
