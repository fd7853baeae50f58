package tracking

/** The app's analytics dispatcher, under the name the menu screens import. */
typealias AnalyticsManager = app.core.Dispatcher
