package app.storage

import app.map.LocationCategoryItem

/** Where the map's categories come from, with their places (MapLocationRepository). */
interface LocationSource {
    suspend fun loadCategory(id: Int, selectedOnly: Boolean): LocationCategoryItem?
}
