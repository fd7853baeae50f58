package app.resources

/** The first commit's name (in ReminderController) for the app's resources. */
typealias ResourceHelper = android.content.res.Resources
