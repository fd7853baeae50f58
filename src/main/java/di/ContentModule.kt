package di

import android.content.Context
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

        /** The content layer: the content database opened once. */
        @Provides
        @Singleton
        fun dataLayer(@ApplicationContext context: Context) = DataLayer(context)

        @Provides
        fun database(layer: DataLayer): AppDatabase = layer.queries.database as AppDatabase
    }
}
