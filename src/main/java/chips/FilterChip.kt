package chips

/** A filter's chip. */
data class FilterChip(val id: String)
