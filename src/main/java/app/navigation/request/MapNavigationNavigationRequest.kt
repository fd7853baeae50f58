package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.GeoPosition
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to a map with a specific item.
 * @param item: The item to show on the map.
 * @param navigationType: The type of navigation.
 * @param showOverlay: Flag used to control if the overlay should be shown.
 * @param navigationParams: The navigation parameters for the map. Null for no navigation parameters.
 * @param latLng: The latitude and longitude of the map center.
 * @param selectedPoiId: The id of the selected POI.
 * @param navOptions: The navigation options. Null for default navigation options.
 */
data class MapNavigationNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    val showOverlay: Boolean = false,
    val navigationParams: NavigationParams? = null,
    val latLng: GeoPosition?,
    val selectedPoiId: Int?,
    override val navOptions: NavEntry? = null,
): NavigationAction
