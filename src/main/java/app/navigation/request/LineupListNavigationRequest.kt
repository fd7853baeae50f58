package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to line up list.
 * @param item: The item for the line up list.
 * @param navigationType: The type of navigation.
 * @param navOptions: The navigation options for the line up list. Null for default navigation options.
 * @param navigationParams: The navigation parameters for the line up list. Null for no navigation parameters.
 */
data class LineupListNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    override val navOptions: NavEntry?,
    val navigationParams: NavigationParams?,
): NavigationAction
