package app.entries

import app.list.ListItem

/** A list row the search text is matched against. */
sealed interface SearchableEntry : ListItem {
    val title: String
}

/** A row that opens to show its [subtitle]. */
data class ExpandableEntry(override val id: Int, override val title: String, val subtitle: String, var isExpanded: Boolean = false) :
    SearchableEntry

data class SimpleEntry(override val id: Int, override val title: String) : SearchableEntry
