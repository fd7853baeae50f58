package splash

import app.di.Dependencies
import app.offers.Offer
import app.offers.OfferHandler

/** Fetches the current offer; null when no offer handler is found.  */
internal class FetchOfferJob(
    private val dependencies: Dependencies,
) {
    private val fetchOffer = suspend {
        // Also null when the handler's offerRepository is null, and fetchOffer is then skipped.
        dependencies.handlers.findHandler(OfferHandler::class.java)?.offerRepository?.fetchOffer()
    }

    suspend fun run(): Offer? = fetchOffer()
}
