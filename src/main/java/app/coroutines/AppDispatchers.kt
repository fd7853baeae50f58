package app.coroutines

/** The item detail view model's name for the dispatchers. */
typealias AppDispatchers = DispatcherProvider
