package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to my schedule page.
 * @param item: The item for my schedule.
 * @param navigationType: The type of navigation.
 * @param navOptions: The navigation options for the my schedule. Null for default navigation options.
 * @param navigationParams: The navigation parameters for my schedule. Null for no navigation parameters.
 */
data class MyScheduleNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    override val navOptions: NavEntry?,
    val navigationParams: NavigationParams?,
): NavigationAction
