package di

import android.content.Context
import app.data.KeywordNormalizer
import app.inbox.InboxUiConfig
import app.notifications.NotificationHelper
import app.push.PushManager
import app.salesforce.SalesForceLogRouter
import app.salesforce.SalesForceModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Pinpoint (AWS) and Marketing Cloud, one each. */
@Module
@InstallIn(SingletonComponent::class)
object PushModule {

    @Provides
    @Singleton
    fun pushManager(@ApplicationContext context: Context, settings: InboxUiConfig, notifier: NotificationHelper) =
        PushManager(context, settings, notifier)

    @Provides
    @Singleton
    fun salesForceModule(@ApplicationContext context: Context, settings: KeywordNormalizer, notifier: NotificationHelper) =
        SalesForceModule(context, settings, notifier, SalesForceLogRouter(), settings)
}
