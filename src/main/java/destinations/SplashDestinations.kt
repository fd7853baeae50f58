package destinations

import action.NavAction

/** Fixed entries of the start list. */
object SplashDestinations {
    /** The home tab: the shell opens its first tab for it, which replaces the splash. */
    val initial: NavAction = HomeTab

    /** Stands for the first tab under the content root. */
    data object HomeTab : NavAction
}
