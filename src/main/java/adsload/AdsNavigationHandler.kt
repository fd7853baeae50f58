package adsload

import action.NavAction
import handler.NavigationHandler
import handler.NavigationHandlerHolder

/** The ads feature's part of the start: [navigation] gives the ad screen to open, if any. No screens of its own. */
class AdsNavigationHandler(val navigation: AdsNavigation) : NavigationHandlerHolder {
    override fun handler(): NavigationHandler? = null
}

/** Picks the ad to show at start. */
fun interface AdsNavigation {
    /** The request opening the ad, or null for none; [force] skips the ad feature's own pacing. */
    suspend fun resolve(force: Boolean): NavAction?
}
