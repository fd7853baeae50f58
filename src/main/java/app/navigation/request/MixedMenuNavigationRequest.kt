package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to mixed menu page.
 * @param item: The item for this mixed menu.
 * @param navigationType: The type of navigation.
 * @param navigationParams: The navigation parameters for the mixed menu. Null for no navigation parameters.
 * @param navOptions: The navigation options for the mixed menu. Null for default navigation options.
 */
data class MixedMenuNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    val navigationParams: NavigationParams?,
    override val navOptions: NavEntry?,
): NavigationAction
