package app.map

import app.locations.ImageSpec

/**
 * A map location category with its locations and icons.
 *
 * @property id identifier
 * @property title display name
 * @property iconUrl optional icon URL
 * @property defaultIconRes optional fallback resource
 * @property locations list of location entry items
 * @property normalIcon icon for normal state
 * @property pressedIcon icon for pressed state
 */
data class LocationCategoryItem(
    val id: Int,
    val title: String,
    val iconUrl: String?,
    val defaultIconRes: Int?,
    val locations: List<MapLocationItem>,
    val normalIcon: LocationCategory,
    val pressedIcon: LocationCategory
) {
    /** The form `SharedHelpers.toItemModel` builds: [icon] is the category's default icon for both states. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        id: Int, title: String, iconName: String?, icon: Int, locations: List<Any>, imageSpec: ImageSpec, imageSpecLarge: ImageSpec,
    ) : this(id, title, iconName, icon, locations as List<MapLocationItem>, LocationCategory(title, id, icon), LocationCategory(title, id, icon))

    companion object {

        /**
         * Every field except locations is copied from item. The locations are replaced wholesale,
         * not merged. Any new property must also be passed on here.
         */
        fun withLocations(item: LocationCategoryItem, locations: List<MapLocationItem>): LocationCategoryItem {
            return LocationCategoryItem(
                id = item.id,
                title = item.title,
                iconUrl = item.iconUrl,
                defaultIconRes = item.defaultIconRes,
                locations = locations,
                normalIcon = item.normalIcon,
                pressedIcon = item.pressedIcon
            )
        }
    }
}
