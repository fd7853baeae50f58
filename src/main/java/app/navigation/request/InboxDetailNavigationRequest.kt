package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * Value Object ([NavigationAction]) that represents the request for opening inbox Detail.
 * @param item: item where a notification was received from.
 * @param navigationType: The type of navigation.
 * @param notification: The notification that should be shown on the detail page.
 * @param navOptions: The navigation options. Null for default navigation options.
 */
data class InboxDetailNavigationRequest(
    val item: Item?,
    val navigationType: NavigationType,
    val notification: InboxNotification,
    override val navOptions: NavEntry? = null,
) : NavigationAction
