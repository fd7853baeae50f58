package actions

/** Selects the filter option [id] or the chip [chipId]. */
data class SelectFilter(val id: String? = null, val chipId: String? = null)

/** Closes the filters. */
data object CloseFilters
