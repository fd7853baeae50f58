package app.salesforce

import android.util.Log
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener

class SalesForceLogger(private val logger: SalesForceLogRouter) : LogListener.AndroidLogger() {
    override fun out(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        super.out(level, tag, message, throwable)
        // The router takes an Int level, so the LogLevel is mapped to an Android log priority
        // before it is passed on to Timber.
        val priority = when (level) {
            LogLevel.ERROR -> Log.ERROR
            LogLevel.WARN -> Log.WARN
            else -> Log.DEBUG
        }
        logger.log(priority, tag, message, throwable)
    }
}
