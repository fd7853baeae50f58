package filters

/** A list's search: the text it is narrowed by. */
data class ListFilter(val query: String)
