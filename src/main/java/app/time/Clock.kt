package app.time

/** The location SDK's clock ([kind] 2: wall time in milliseconds). */
class Clock(@JvmField val kind: Int) {
    fun now() = System.currentTimeMillis()
}
