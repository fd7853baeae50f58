package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for internal url page brief.
 * @param item: The item shown on the page brief.
 * @param navigationType: The type of navigation.
 * @param navOptions: The navigation options. Null for default navigation options.
 */
data class InternalUrlNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    override val navOptions: NavEntry?,
): NavigationAction
