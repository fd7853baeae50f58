package app.coroutines

/** The first commit's other name (the item detail view model) for the dispatchers. */
typealias AppDispatchers = DispatcherProvider
