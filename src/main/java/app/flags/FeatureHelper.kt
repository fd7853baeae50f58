package app.flags

/** ReminderController's name for the navigation features' resolver. */
typealias FeatureHelper = l4.DestinationResolver
