package app.flags

/** The first commit's name (in ReminderController) for the navigation features' resolver. */
typealias FeatureHelper = l4.DestinationResolver
