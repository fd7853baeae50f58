package app.salesforce

import timber.log.Timber

class SalesForceLogRouter : SalesForceLoggerProvider {
    val mainLogListener = lazy { SalesForceLogListener(this) }
    val androidLogListener = lazy { SalesForceLogger(this) }

    /**
     * The throwable's stack trace, including its causes, is appended. With no throwable, the
     * message ends with the text "null".
     */
    fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        val messageThrowable : String? = throwable?.stackTraceToString()
        Timber.tag("SalesForce - $tag").log(level, "$message $messageThrowable")
    }
}
