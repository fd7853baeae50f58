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

    /** The schedule's favourite log: its formats, settings and the analytics dispatcher as its tracker. */
    @Provides
    fun lineupEventFactory(dispatcher: app.core.Dispatcher, formatter: app.formatting.EventDateTimeFormatter, settings: KeywordNormalizer) =
        app.analytics.LineupEventFactory(dispatcher, formatter, settings, dispatcher)
}
