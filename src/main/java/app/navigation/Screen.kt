package app.navigation

/** A screen that `SharedHelpers.shouldShow` is asked about. */
interface Screen
