package app.startup

/** Why the start-up load failed; the splash names it ErrorType. */
typealias StartupState = splash.ErrorType

/** The start-up load has been checked: [isOffline] is true when the app goes on without a connection. */
data class StartupChecked(val isOffline: Boolean)
