package app.logging

/** Writes a log message. */
interface MessageLogger {
    fun log(message: String)
}
