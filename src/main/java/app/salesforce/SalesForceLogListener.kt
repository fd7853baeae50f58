/*
 * Writes each Marketing Cloud log line to the Android log as usual, then passes it to the router
 * for Timber.
 */
package app.salesforce

import com.salesforce.marketingcloud.MCLogListener

class SalesForceLogListener(private val logger: SalesForceLogRouter) : MCLogListener.AndroidLogListener() {
    override fun out(level: Int, tag: String, message: String, e: Throwable?) {
        super.out(level, tag, message, e)
        logger.log(level, tag, message, e)
    }
}
