package holder

import app.di.Dependencies
import app.di.IntentHandler
import javax.inject.Inject
import l4.DestinationResolver

/** What the start list's jobs share: the navigation features (also as [handlers]) and the intent reader. */
class AdsHolder @Inject constructor(
    val destinationResolver: DestinationResolver,
    override val intentHandler: IntentHandler,
) : Dependencies {
    override val handlers: DestinationResolver
        get() = destinationResolver
}
