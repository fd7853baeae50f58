package app.map

/** Applies the given filter categories. */
data class ApplyFilters(val categories: List<LocationCategory>) : MapAction() {
    companion object {
        /** The filters of the categories [categoryIds] (the view model reads their ids). */
        operator fun invoke(categoryIds: List<Int>) = ApplyFilters(categoryIds.map { LocationCategory("", it, 0) })
    }
}
