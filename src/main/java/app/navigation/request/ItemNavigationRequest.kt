package app.navigation.request

import app.dispatch.NavEntry
import action.NavAction
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType

/**
 * Value Object ([NavAction]) that represents the request for navigating to an activity by item ID.
 * @param itemId: The item id of the activity.
 * @param navigationType: The type of navigation.
 * @param params: The navigation parameters for the activity. Null for no navigation parameters.
 * @param navOptions: The navigation options for the activity. Null for default navigation options.
 */
data class ItemNavigationRequest(
    val itemId: Int,
    val navigationType: NavigationType = NavigationType.Modal,
    val params: NavigationParams? = null,
    override val navOptions: NavEntry? = null,
): NavAction
