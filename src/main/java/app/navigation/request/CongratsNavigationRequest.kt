package app.navigation.request

import app.dispatch.NavEntry

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to congratulate page.
 * @param itemId: The item id of the congratulate page.
 * @param navOptions: The navigation options. Null for default navigation options.
 */
data class CongratsNavigationRequest(
    val itemId: Int,
    override val navOptions: NavEntry? = null,
): NavigationAction
