package analytics

/** The app's analytics dispatcher, under the name the toggle and topic screens import. */
typealias AnalyticsManager = app.core.Dispatcher
