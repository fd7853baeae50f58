package links

/** A link's [label] and [value]. */
data class LinkInfo(val label: String, val value: String)
