package app.search.matching

import app.entries.SearchableEntry

/** Whether [entry]'s searchable [text] holds [query] (trimmed, in any case). */
fun entryMatches(entry: SearchableEntry, text: String, query: String): Boolean = text.contains(query.trim(), ignoreCase = true)
