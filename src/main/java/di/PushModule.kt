/*
 * Provides two app-wide singletons: the PushManager over the app context, inbox config and
 * notification helper, and the SalesForceModule, which gets a notification Dispatcher built here.
 */
package di

import android.content.Context
import app.core.Dispatcher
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

    /**
     * Singleton scope keeps one PushManager for the app's lifetime.
     */
    @Provides
    @Singleton
    fun pushManager(@ApplicationContext context: Context, settings: InboxUiConfig, notifier: NotificationHelper) =
        PushManager(context, settings, notifier)

    /**
     * The same KeywordNormalizer fills both the second and the last argument. The Dispatcher and
     * SalesForceLogRouter are made inside this method, so they belong to this one module and are
     * not shared with other injectors.
     */
    @Provides
    @Singleton
    fun salesForceModule(@ApplicationContext context: Context, settings: KeywordNormalizer, inboxConfig: InboxUiConfig, notifier: NotificationHelper) =
        // The notification dispatcher (kind 8): the pushes' inbox config and launch intent, and the shown notifications.
        SalesForceModule(context, settings, Dispatcher(inboxConfig, notifier, Qa.g_2(context)), SalesForceLogRouter(), settings)
}
