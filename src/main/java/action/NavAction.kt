package action

import app.dispatch.NavEntry

/**
 * A navigation request: what a screen, a link or a notification asks the app to show. The
 * request classes in app.navigation.request implement it (there under the name NavigationAction),
 * and DestinationResolver turns each one into a [NavResult].
 */
interface NavAction {

    /**
     * The navigation options to use for the destination. Null, the default, keeps the
     * destination's own options.
     */
    val navOptions: NavEntry?
        get() = null
}
