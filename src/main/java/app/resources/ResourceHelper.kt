package app.resources

/** ReminderController's name for the app's resources. */
typealias ResourceHelper = android.content.res.Resources
