package app.salesforce

import timber.log.Timber

class SalesForceLogRouter : SalesForceLoggerProvider {
    val mainLogListener = lazy { SalesForceLogListener(this) }
    val androidLogListener = lazy { SalesForceLogger(this) }

    /**
     * Only the cause's stack trace is appended. With no throwable or no cause, the message ends
     * with the text "null".
     */
    fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        val messageThrowable : String? = throwable?.cause?.stackTraceToString()
        Timber.tag("SalesForce - $tag").log(level, "$message $messageThrowable")
    }
}
