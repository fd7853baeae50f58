package filters

/** A filter's option. */
data class FilterOption(val id: String)
