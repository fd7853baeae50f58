package app.di

import l4.DestinationResolver

/** What the splash's start jobs reach: the registered navigation features and the intent reader. */
interface Dependencies {
    /** The navigation features, looked up by class. */
    val handlers: DestinationResolver

    /** Turns an intent the app was started with into the requests it asks for. */
    val intentHandler: IntentHandler
}
