/*
 * Initializes app data, then configures the Salesforce Marketing Cloud SDK when the push-enable
 * setting is true. The result of aegDataInitializer.initialize() chooses the branch: success goes
 * on to read settings from the SalesForce manager, failure is logged, and any other result does
 * nothing. In the success branch, SDK logging is routed first, then five settings are read and
 * checked, and only then are they handed to SdkConfigurator's module to build and apply the
 * config. Errors caught here are logged through Logger.instance, not rethrown.
 */
package app.startup

import android.util.Log
import app.handlers.SdkReadyHandler
import app.aegdata.LoadFailure
import app.aegdata.LoadSuccess
import app.logging.Logger
import app.settings.ClampUtils
import app.salesforce.SalesForceLogRouter
import app.salesforce.SalesForceModule
import app.salesforce.SdkConfigurator
import app.settings.SFMobilePushAccessToken
import app.settings.SFMobilePushAppEndpoint
import app.settings.SFMobilePushAppID
import app.settings.SFMobilePushMId
import app.settings.SFMobilePushSenderId
import app.settings.SfMobilePushEnable
import app.settings.BoolUtils
import com.synotec.amp.AmpApplication
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import kotlinx.coroutines.CoroutineScope

/**
 * Initialize the Salesforce SDK.
 */
class SalesforceInitializer(
    val application: AmpApplication,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = application.aegDataInitializer.initialize()) {
            is LoadSuccess -> {
                val salesForceManager = application.salesForceManager
                val appSettings = salesForceManager.settings
                // A null from toBooleanOrNull counts as false. That skips every step below,
                // including the logging changes.
                if (BoolUtils.toBooleanOrNull(ClampUtils.readSetting(appSettings, SfMobilePushEnable, null)) ?: false) {
                    val logRouter = salesForceManager.salesForceLoggerProvider as SalesForceLogRouter
                    // Log level and listeners are set before configure runs, so they are already
                    // in place for anything the SDK logs while it configures.
                    SFMCSdk.setLogging(LogLevel.ERROR, logRouter.androidLogListener.value)
                    MarketingCloudSdk.setLogLevel(Log.ERROR)
                    MarketingCloudSdk.setLogListener(logRouter.mainLogListener.value)

                    // Get and validate the values from config
                    val appId = ClampUtils.readSetting(appSettings, SFMobilePushAppID, null) ?: ""
                    // A setting that reads as null becomes an empty string, which the check below
                    // treats as missing.
                    val accessToken = ClampUtils.readSetting(appSettings, SFMobilePushAccessToken, null) ?: ""
                    val mid: String = ClampUtils.readSetting(appSettings, SFMobilePushMId, null) ?: ""
                    val senderId: String = ClampUtils.readSetting(appSettings, SFMobilePushSenderId, null) ?: ""
                    val serverUrl = ClampUtils.readSetting(appSettings, SFMobilePushAppEndpoint, null) ?: ""

                    val configurator = SdkConfigurator(salesForceManager)
                    // An invalid app id is reported and then also falls through to the missing settings error.
                    run sdkSetup@{
                        // none with a predicate is true only when no value is empty. A
                        // whitespace-only value such as " " is not empty and passes. Example:
                        // senderId "" makes the check false, so setup is skipped and control
                        // reaches the missing-settings error.
                        if (listOf(
                                appId,
                                accessToken,
                                mid,
                                senderId,
                                serverUrl
                            ).none() { it.isEmpty() }
                        ) {
                            // Only the app id is matched against uuidPattern; the other four
                            // values only need to be non-empty.
                            val isUuid = SalesForceModule.uuidPattern.matcher(appId).matches()
                            if (!isUuid) {
                                Logger.instance.logError(
                                    java.lang.IllegalArgumentException(
                                        "Failed to initialize SFMC SDK, Invalid application id:`$appId`"
                                    )
                                )
                            }
                            if (isUuid) {
                                val module = configurator.module
                                try {
                                    val builder = SFMCSdkModuleConfig.Builder()
                                    builder.setPushModuleConfig(
                                        module.buildConfig(
                                            appId,
                                            accessToken,
                                            mid,
                                            senderId,
                                            serverUrl
                                        )
                                    )
                                    val config = builder.build()
                                    // configure is given module.context, not the application,
                                    // together with an SdkReadyHandler built from the module.
                                    SFMCSdk.configure(module.context, config, SdkReadyHandler(28, module))
                                } catch (e: IllegalArgumentException) {
                                    // The log text masks the access token as *** and leaves out
                                    // senderId; appId, serverUrl and mid appear as they are.
                                    val text = "appId: $appId accessToken: *** serverUrl: $serverUrl mid: $mid"
                                    Logger.instance.logError(
                                        IllegalArgumentException(
                                            "Failed to initialize SFMC SDK: $text", e
                                        )
                                    )
                                } catch (e: IllegalStateException) {
                                    // The first matching catch wins, so the broad Exception clause
                                    // has to stay last or it would also take these two cases.
                                    Logger.instance.logFailure(e, "Failed to initialize SFMC SDK, invalid values")
                                } catch (e: Exception) {
                                    Logger.instance.logFailure(e, "Failed to initialize SFMC SDK, unknown error")
                                }
                                // Leaving the labelled run skips the missing-settings error,
                                // whether configure succeeded or a catch logged a failure.
                                return@sdkSetup
                            }
                        }
                        // Reached when any of the five values is empty.
                        Logger.instance.logError(
                            IllegalArgumentException(
                                "Initial SFAppDomainSetting aren't provided in CMS "
                            )
                        )
                    }
                }
                // When checkLocationSettings returns null, no connection listener is started, but
                // the permission request still runs.
                // (The location and notification permission helpers, app.widgets.Widgets, ask the start-up
                // permissions: not in this build.)
            }
            is LoadFailure -> {
                // When the app-data load fails, the push settings are never read.
                Logger.instance.logFailure(result.exception, "Failure during AppData init.")
            }
            else -> {}
        }
    }
}
