package holder

import app.di.Dependencies
import app.di.IntentHandler
import javax.inject.Inject
import l4.DestinationResolver
import splash.SubscriptionNavigator

/** What the start list's jobs share: the navigation features (also as [handlers]), the intent reader and the topic prompt. */
class AdsHolder @Inject constructor(
    val destinationResolver: DestinationResolver,
    override val intentHandler: IntentHandler,
    val subscriptionNavigator: SubscriptionNavigator,
) : Dependencies {
    override val handlers: DestinationResolver
        get() = destinationResolver
}
