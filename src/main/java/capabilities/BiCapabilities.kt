package capabilities

/** The first commit's name (on my schedule) for the app's analytics entry point. */
typealias BiCapabilities = tracking.AnalyticsTracker
