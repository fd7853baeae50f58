/*
 * Runs five startup jobs concurrently in one scope and gathers their results in a fixed order
 * after the initial splash destination. Because coroutineScope is structured, a failure in any job
 * cancels the others and is rethrown.
 */
package splash

import android.content.Intent
import app.navigation.request.NavConstants
import destinations.SplashDestinations
import holder.AdsHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun loadAllTopics(scopeHolder: AdsHolder, intent: Intent): Collection<Any?> = coroutineScope {
    val adsLoad = async { adsLoadCoroutine(scopeHolder) }
    // This job waits on the ads result rather than loading ads again, and yields null when that
    // result is null.
    val pending = async { pendingItemNavigation(adsLoad, scopeHolder) }
    val handleIntent = async { HandleIntentJob(scopeHolder, intent).run() }
    val fetchOffer = async { FetchOfferJob(scopeHolder).run() }
    val fetchSession = async { FetchSessionJob(scopeHolder).run() }
    var result: Collection<Any?> = listOf(SplashDestinations.initial)
    result = result.plusElement(fetchOffer.await())
    result = result + (handleIntent.await() as Iterable<Any?>)
    result = result.plusElement(NavConstants.defaultValue)
    result = result.plusElement(pending.await())
    result = result.plusElement(adsLoad.await())
    result.plusElement(fetchSession.await())
}
