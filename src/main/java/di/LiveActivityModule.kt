/*
 * Provides the LiveActivityManager as an application-wide singleton. Its collaborators are events,
 * favourites, update config, dispatchers, refresh notifications, time, notifications and
 * WorkManager.
 */
package di

import android.content.Context
import androidx.work.WorkManager
import app.coroutines.DispatcherProvider
import app.data.EventRepository
import app.favorites.FavoriteStore
import app.liveactivity.LiveActivityManager
import app.notifications.NotificationHelper
import app.update.AppUpdateConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import refresh.RefreshNotifier
import time.TimeProvider

/** The live activity: one manager, so its cached notification and the posted one stay together. */
@Module
@InstallIn(SingletonComponent::class)
object LiveActivityModule {

    /**
     * WorkManager.getInstance runs with the application context when the manager is first
     * provided. Singleton scope makes that happen once, so every injector gets the same manager
     * and shares its state.
     */
    @Provides
    @Singleton
    fun liveActivityManager(
        @ApplicationContext context: Context,
        events: EventRepository,
        favourites: FavoriteStore,
        settings: AppUpdateConfig,
        dispatchers: DispatcherProvider,
        refreshNotifier: RefreshNotifier,
        time: TimeProvider,
        notifications: NotificationHelper,
    ) = LiveActivityManager(context, events, favourites, settings, dispatchers, refreshNotifier, time,
        WorkManager.getInstance(context), notifications)
}
