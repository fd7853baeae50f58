package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to a Map.
 * @param item: The item for this map.
 * @param navigationType: The type of navigation.
 * @param navigationParams: The navigation parameters for the map. Null for no navigation parameters.
 * @param navOptions: The navigation options for the map. Null for default navigation options.
 */
data class MapNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    val navigationParams: NavigationParams?,
    override val navOptions: NavEntry?,
): NavigationAction
