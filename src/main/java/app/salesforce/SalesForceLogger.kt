package app.salesforce

import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener

class SalesForceLogger(private val logger: SalesForceLogRouter) : LogListener.AndroidLogger() {
    override fun out(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        super.out(level, tag, message, throwable)
        // The router takes an Int level, so the LogLevel ordinal is passed on. Reordering LogLevel
        // changes the level Timber receives.
        logger.log(level.ordinal, tag, message, throwable)
    }
}
