package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to pulse registration page.
 * @param item: The pulse item.
 * @param navigationType: The type of navigation.
 * @param navOptions: The navigation options for the pulse. Null for default navigation options.
 */
data class TalneTroNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    override val navOptions: NavEntry?,
): NavigationAction
