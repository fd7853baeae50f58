package safety

import timber.log.Timber

/** Runs [block]; a failure is logged and gives null. */
object Safely {
    fun <T> run(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
}
