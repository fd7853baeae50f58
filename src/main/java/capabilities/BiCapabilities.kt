package capabilities

/** My schedule's name for the app's analytics entry point. */
typealias BiCapabilities = tracking.AnalyticsTracker
