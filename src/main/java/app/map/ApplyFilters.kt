package app.map

/** Applies the given filter categories. */
data class ApplyFilters(val categories: List<LocationCategory>) : MapAction()
