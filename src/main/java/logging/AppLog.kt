package logging

import timber.log.Timber

/**
 * The app's log, written through Timber under the tag "AppLog".
 */
object AppLog {

    val logger: LogChannel = LogChannel("AppLog")

    class LogChannel internal constructor(private val tag: String) {

        fun info(message: String) {
            Timber.tag(tag).i(message)
        }

        fun warn(message: String) {
            Timber.tag(tag).w(message)
        }
    }
}
