/*
 * Stand-in for the Salesforce SFMCSdk (not served here; see MarketingCloudSdk): configure builds the push module
 * (the MarketingCloudSdk stand-in) from its config, in memory, and reports the initialization status.
 */
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

/** [status]: 1 initialized, -1 failed. */
data class InitializationStatus(val status: Int)

class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        private var push: MarketingCloudConfig? = null
        fun setPushModuleConfig(config: MarketingCloudConfig) = apply { push = config }
        fun build() = SFMCSdkModuleConfig(push)
    }
}

class SFMCSdk private constructor() {
    /** The contact attributes set through the identity. */
    val attributes = mutableMapOf<String, String>()

    /** Calls [listener] with the push module once it is ready. */
    fun mp(listener: PushModuleReadyListener) = MarketingCloudSdk.requestSdk { listener.ready(PushModuleInterface(it)) }

    companion object {
        private val sdk = SFMCSdk()
        var logLevel: LogLevel = LogLevel.WARN
            private set
        var logListener: LogListener? = null
            private set

        @JvmStatic fun setLogging(level: LogLevel, listener: LogListener) { logLevel = level; logListener = listener }

        @JvmStatic fun requestSdk(listener: (SFMCSdk) -> Unit) = listener(sdk)

        /** Starts the push module of [config]; [onStatus] gets 1, or -1 when there is none. */
        @JvmStatic fun configure(context: Context, config: SFMCSdkModuleConfig, onStatus: (InitializationStatus) -> Unit) {
            val push = config.pushModuleConfig ?: return onStatus(InitializationStatus(-1))
            MarketingCloudSdk.init(context, push)
            onStatus(InitializationStatus(1))
        }
    }
}
