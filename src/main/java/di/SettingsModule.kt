package di

import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {
    /** The settings and items the settings screen reads its selected item from (`LoadSelectedItemCoroutine`). */
    @Provides
    @Named("settings")
    fun settingsScope(settings: KeywordNormalizer, items: ItemQueries) = AppUtilities(settings, items)
}
