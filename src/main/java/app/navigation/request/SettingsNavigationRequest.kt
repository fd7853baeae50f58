package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to settings page.
 * @param item: The item for the settings page.
 * @param navigationType: The type of navigation.
 * @param navOptions: The navigation options.
 */
data class SettingsNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    override val navOptions: NavEntry?,
): NavigationAction
