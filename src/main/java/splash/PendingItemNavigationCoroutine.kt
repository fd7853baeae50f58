/*
 * Returns the visible subscription item destination only after the given load completes with a
 * non-null result.
 */
package splash

import holder.AdsHolder
import kotlinx.coroutines.Deferred
import navigation.NavAction

suspend fun pendingItemNavigation(pendingLoad: Deferred<Any?>, adsHolder: AdsHolder): NavAction? {
    if (pendingLoad.await() == null) return null
    return adsHolder.subscriptionNavigator.resolveVisibleItem()
}
