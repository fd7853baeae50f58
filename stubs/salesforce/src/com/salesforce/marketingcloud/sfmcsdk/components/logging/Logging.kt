/* Stand-in for the SFMCSdk's logging (see SFMCSdk). */
package com.salesforce.marketingcloud.sfmcsdk.components.logging

enum class LogLevel { DEBUG, WARN, ERROR, NONE }

interface LogListener {
    fun out(level: LogLevel, tag: String, message: String, throwable: Throwable?)

    open class AndroidLogger : LogListener {
        override fun out(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
            android.util.Log.println(if (level == LogLevel.ERROR) android.util.Log.ERROR else android.util.Log.DEBUG, tag, message)
        }
    }
}
