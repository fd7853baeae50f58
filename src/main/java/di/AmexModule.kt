/*
 * Provides one EnrollmentRepository for the whole app, built from the preferences store, config,
 * settings, refresh notifier, JSON provider and dispatchers.
 */
package di

import amex.enrollment.EnrollmentRepository
import app.config.ConfigSource
import app.coroutines.DispatcherProvider
import app.data.KeywordNormalizer
import app.richcontent2.PreferencesStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import refresh.RefreshNotifier
import serialization.JsonProvider

/** The Amex enrolment, with its own HTTP client for the inquiry API. */
@Module
@InstallIn(SingletonComponent::class)
object AmexModule {
    /**
     * The OkHttpClient is made here with its defaults rather than injected, so it has no
     * interceptors and its own connection pool. The same DispatcherProvider fills two constructor
     * arguments.
     */
    @Provides
    @Singleton
    fun enrollmentRepository(
        store: PreferencesStore, config: ConfigSource, settings: KeywordNormalizer, refresh: RefreshNotifier,
        json: JsonProvider, dispatchers: DispatcherProvider,
    ) = EnrollmentRepository(store, config, settings, refresh, OkHttpClient(), json, dispatchers, dispatchers)
}
