package pushhandling

import app.push.PushManager
import app.push.PushRepository
import app.salesforce.SalesForceModule
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import javax.inject.Provider
import silentsync.SilentSyncManager
import support.PushHandlerDependency
import tokens.PushTokenManager

/** What [com.synotec.source.core.push.PushNotificationService] takes from its Hilt service component. */
@EntryPoint
@InstallIn(ServiceComponent::class)
interface PushNotificationServiceInjector {
    fun pushMessageHandlerArgument(): PushManager
    val pushHandlerDependencyProvider: Provider<PushHandlerDependency>
    val pushRepositoryProvider: Provider<PushRepository>
    fun salesForceManager(): SalesForceModule
    val pushTokenManagerProvider: Provider<PushTokenManager>
    val silentSyncManagerProvider: Provider<SilentSyncManager>
}
