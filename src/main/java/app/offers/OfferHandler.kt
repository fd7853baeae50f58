package app.offers

import action.NavAction
import handler.NavigationHandler
import handler.NavigationHandlerHolder

/** An offer to show at start: the request opening it. */
interface Offer : NavAction

/** The offers feature's part of the start; [offerRepository] is null while offers are off. */
class OfferHandler(val offerRepository: OfferRepository?) : NavigationHandlerHolder {
    override fun handler(): NavigationHandler? = null
}

/** Where the current offer comes from. */
fun interface OfferRepository {
    /** The current offer, or null when there is none. */
    suspend fun fetchOffer(): Offer?
}
