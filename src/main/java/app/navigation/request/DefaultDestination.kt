package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for an item no feature has a
 * dedicated screen for.
 * @param item: The item to open.
 * @param navigationType: The type of navigation.
 * @param navOptions: The navigation options. Null for default navigation options.
 */
data class DefaultDestination(
    val item: Item,
    val navigationType: NavigationType,
    override val navOptions: NavEntry? = null,
) : NavigationAction
