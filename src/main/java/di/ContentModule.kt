package di

import K0.f0_2
import android.app.Application
import android.content.Context
import android.os.Build
import app.bridge.CompositeHandler
import app.favorites.FavoriteStore
import app.logging.ErrorReporter
import app.sync2.ContentSyncApiHeaders
import device.DeviceIdProvider
import providers.ContentSyncApi
import serialization.JsonProvider
import widget.WidgetDataSource
import widgetsettings.WidgetSettings
import app.aegdata.AppDomainSettings
import app.tracing.TraceManager
import app.data.EventRepository
import app.data.KeywordNormalizer
import app.data.ItemQueries
import app.data.DataLayer
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import database.AppDatabase
import javax.inject.Singleton

/** The content database and its queries. */
@Module
@InstallIn(SingletonComponent::class)
abstract class ContentModule {

    @Binds
    abstract fun itemQueries(repository: EventRepository): ItemQueries

    /** The app-domain settings, by name. */
    @Binds
    abstract fun settings(settings: AppDomainSettings): KeywordNormalizer

    companion object {
        /** The app's performance traces. */
        @Provides
        @Singleton
        fun traces() = TraceManager()

        /** What the content database is built from: the app, its database files, the sync's headers and API. */
        @Provides
        @Singleton
        fun dependencies(@ApplicationContext context: Context, api: ContentSyncApi, devices: DeviceIdProvider): AppDependencies {
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
            return AppDependencies(context as Application, CompositeHandler(0, context),
                ContentSyncApiHeaders(devices.deviceId, userAgent = "${context.packageName}/$version (Android ${Build.VERSION.RELEASE})"), api)
        }

        /** The content layer: the content database opened once. */
        @Provides
        @Singleton
        fun dataLayer(dependencies: AppDependencies) = DataLayer(dependencies)

        /** The widget's data source over the content (`K0.f0_2`'s widget kind, 2: nothing reads its kind). */
        @Provides
        fun widgetDataSource(
            favorites: FavoriteStore,
            settings: WidgetSettings,
            items: ItemQueries,
            events: EventRepository,
            json: JsonProvider,
        ): WidgetDataSource = f0_2(favorites, null, settings, items, events, json, null, ErrorReporter, 2)

        @Provides
        fun database(layer: DataLayer): AppDatabase = layer.queries.database as AppDatabase
    }
}
