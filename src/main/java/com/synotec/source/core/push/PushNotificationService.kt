/*
 * Receives Firebase Cloud Messaging pushes and tokens and routes each message to a handler.
 * Dependencies are field-injected in onCreate from the Hilt-generated service component, so every
 * callback relies on onCreate having run first. Marketing Cloud pushes and messages with any key
 * containing "pinpoint" go to PushMessageHandler on an IO coroutine in a service-owned scope. A
 * Pinpoint body whose action is "contentchanged" instead triggers a silent sync on the main
 * thread. Messages matching none of these cases are dropped, and destroying the service cancels
 * any handling still running.
 */
package com.synotec.source.core.push

import android.os.Handler
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import app.coroutines.DispatcherProvider
import app.push.PushRepository
import app.salesforce.SalesForceModule
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import pushhandling.PushMessageHandler
import pushhandling.PushNotificationServiceInjector
import silentsync.SilentSyncManager
import support.PushHandlerDependency
import timber.log.Timber
import tokens.PushTokenManager

class PushNotificationService : FirebaseMessagingService(), GeneratedComponentManager<Any> {

    private val initializer = lazy { ServiceComponentManager(this) }
    override fun generatedComponent(): Any {
        return initializer.value.generatedComponent()
    }

    private var initialized = false
    private lateinit var pushMessageHandler: PushMessageHandler
    private lateinit var pushRepository: PushRepository
    private lateinit var salesForceManager: SalesForceModule
    private lateinit var pushTokenManager: PushTokenManager
    private lateinit var silentSyncManager: SilentSyncManager
    private lateinit var dispatchers: DispatcherProvider

    override fun onCreate() {
        // The flag limits injection to one pass per instance.
        if (!initialized) {
            initialized = true
            // Field injection through the generated service component
            val singletonComponent =
                generatedComponent() as PushNotificationServiceInjector
            pushMessageHandler = PushMessageHandler(
                singletonComponent.pushMessageHandlerArgument(),
                singletonComponent.pushHandlerDependencyProvider.get() as PushHandlerDependency
            )
            pushRepository = singletonComponent.pushRepositoryProvider.get() as PushRepository
            salesForceManager = singletonComponent.salesForceManager()
            pushTokenManager = singletonComponent.pushTokenManagerProvider.get() as PushTokenManager
            silentSyncManager = singletonComponent.silentSyncManagerProvider.get() as SilentSyncManager
            dispatchers = DispatcherProvider()
        }
        super.onCreate()
    }

    /**
     * SupervisorJob keeps one failing handler coroutine from cancelling the others; the scope has
     * no dispatcher, so each launch names Dispatchers.IO.
     */
    private val serviceJob = SupervisorJob()
    private val scope = CoroutineScope(serviceJob)
    override fun onDestroy() {
        super.onDestroy()

        // Cancels every coroutine started in scope, including handlers still in progress.
        serviceJob.cancel()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("remoteMessage received")

        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            scope.launch(Dispatchers.IO) {
                pushMessageHandler.handlePushMessage(
                    remoteMessage = remoteMessage,
                    pushRepository = pushRepository,
                    remoteAds = salesForceManager,
                    pushTokenManager = pushTokenManager,
                    pushProvider = this@PushNotificationService
                )
            }
        } else {

            val jsonBody = remoteMessage.data["pinpoint.jsonBody"]
            // True only when the body parses to a JSON object whose "action" value reads
            // contentchanged. A missing body, a non-object or a SerializationException gives
            // false. For example {"action":"contentchanged"} gives true and {"action":"open"}
            // gives false.
            val isSilentContentSync = if (jsonBody != null) {
                try {
                    (silentSyncManager.json.parseToJsonElement(jsonBody) as? JsonObject)
                        ?.get("action")
                        ?.jsonPrimitive
                        ?.content == "contentchanged"
                } catch (e: SerializationException) {
                    false
                }
            } else {
                false
            }

            when {
                // The sync is posted to the main looper rather than run on the calling thread.
                isSilentContentSync -> Handler(Looper.getMainLooper()).post {
                    silentSyncManager.triggerSync(isTest = false)
                }

                // Checked after the silent-sync case, so a Pinpoint message whose action is not
                // contentchanged still reaches this branch through its pinpoint.jsonBody key.
                remoteMessage.data.keys.any { it.contains("pinpoint") } -> {
                    scope.launch(Dispatchers.IO) {
                        pushMessageHandler.handlePinpointMessage(
                            onPushReceived = { title: String, body: String, data: Map<String, String> ->
                            },
                            remoteMessage = remoteMessage
                        )
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("firebase token received")
        // Forwards the new FCM token unchanged; pushTokenManager must already have been injected
        // by onCreate.
        pushTokenManager.onNewToken(token)
    }
}
