/*
 * Resolves the ads navigation action through the holder's registered AdsNavigationHandler,
 * returning null when no handler is found.
 */
package splash

import adsload.AdsNavigationHandler
import holder.AdsHolder
import navigation.NavAction

suspend fun adsLoadCoroutine(adsHolder: AdsHolder): NavAction? {
    val handler = adsHolder.destinationResolver.findHandler(AdsNavigationHandler::class.java) ?: return null
    return handler.navigation.resolve(false)
}
