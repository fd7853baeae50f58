package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationType

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to an event.
 * @param itemId: The item id of the event.
 * @param navigationType: The type of navigation.
 * @param showEvents: Flag used to control if the events should be shown.
 * @param linkEventsByNamesFallback: Flag used to control if the events should be linked by names.
 * @param navOptions: The navigation options for the event. Null for default navigation options.
 */
data class EventNavigationRequest(
    val itemId: Int,
    val navigationType: NavigationType,
    val showEvents: Boolean,
    val linkEventsByNamesFallback: Boolean,
    override val navOptions: NavEntry?,
) : NavigationAction
