package app.crash.session

/** Crash reporting's per-session limits: how many custom exception events a session records. */
data class SessionSettings(val maxCustomExceptionEvents: Int)
