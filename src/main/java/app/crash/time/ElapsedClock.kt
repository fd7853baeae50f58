package app.crash.time

/** A monotonic clock, in milliseconds. */
interface ElapsedClock {
    fun elapsedMillis(): Long
}
