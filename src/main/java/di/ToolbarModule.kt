package di

import app.data.KeywordNormalizer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ui.ads.AdsScrollController

/** The top bars' scroll state, one for the app so every screen reports into the same map. */
@Module
@InstallIn(SingletonComponent::class)
object ToolbarModule {
    @Provides
    @Singleton
    fun topBarsScrollManager(settings: KeywordNormalizer) = AdsScrollController(settings)

    /** The line-up's analytics dependencies. */
    @Provides
    fun lineupEventFactory(dispatcher: app.core.Dispatcher, formatter: app.formatting.EventDateTimeFormatter, settings: KeywordNormalizer,
        tracker: app.tracking.FavoriteTracker) = app.analytics.LineupEventFactory(dispatcher, formatter, settings, tracker)
}
