package app.crash.trace

/** Shortens a stack trace that is too long to report. */
interface StackTraceTrimmer {
    fun trim(stackTrace: Array<out StackTraceElement?>): Array<out StackTraceElement?>
}
