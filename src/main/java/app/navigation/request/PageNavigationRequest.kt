package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import com.synotec.core.features.navigation.types.NavigationType

/**
 * Value Object ([NavigationAction]) that represents the request for navigating to a page.
 * @param parentItemId: The parent item id of the page, if any. Null if no parent item.
 * @param itemId: The item id of the page.
 * @param navigationType: The type of navigation.
 * @param htmlButtonType: The type of html button.
 * @param linkEventsByNamesFallback: Flag used to control if the events should be linked by names.
 * @param fallbackLinkEventsByScheduleID: The schedule id to link events by.
 * @param navOptions: The navigation options for the page. Null for default navigation options.
 */
data class PageNavigationRequest(
    val parentItemId: Int? = null,
    val itemId: Int,
    val navigationType: NavigationType,
    val htmlButtonType: FavoriteHtmlButtonType,
    val linkEventsByNamesFallback: Boolean,
    val fallbackLinkEventsByScheduleID: Long? = null,
    override val navOptions: NavEntry? = null,
) : NavigationAction
