package di

import android.content.Context
import app.core.dispatch.TaskDispatcher
import app.data.Database
import app.data.ItemQueries
import app.db.entity.AppUtilities
import app.location.LocationRepository
import app.providers.HtmlStringConverter
import app.resource.css.CssFileManager
import app.resource.css.GetCssFileUseCase
import app.resource.cache.ResourceLoader
import app.navigation.NavGraph
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import com.google.android.gms.internal.measurement.Z1_2
import app.webview.HtmlDocumentBuilder
import app.ui.handlers.AppInfoHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/** The interactive map's collaborators that take constructor arguments. */
@Module
@InstallIn(SingletonComponent::class)
object MapModule {
    @Provides
    fun appUtilities(database: Database, converter: HtmlStringConverter) = AppUtilities(database, converter)

    /** The item pages' document builder (the page and item view models' `scope`). */
    @Provides
    @Named("page")
    fun pageDocuments(css: GetCssFileUseCase, builder: HtmlDocumentBuilder) = AppUtilities(css, builder)

    /** The item pages' style sheet loader, one for the app so a loaded sheet is reused (direct lookups of its address). */
    @Provides
    @Singleton
    fun cssFiles(settings: KeywordNormalizer, info: AppInfoHelper) =
        CssFileManager(settings, ResourceLoader(NavGraph(), Z1_2(null, null)), AppFeatureHelper(0), info)

    @Provides
    fun appInfoHelper(@ApplicationContext context: Context) = AppInfoHelper(context, false)

    /** The header rows' builder over the page documents, for the mixed menus, tiles and rich-content headers (kind 2; the header methods read no kind). */
    @Provides
    @Named("headers")
    fun headerTasks(@Named("page") documents: AppUtilities) = TaskDispatcher(2, documents)

    @Provides
    @Named("locationTasks")
    fun locationTasks(locations: LocationRepository) = TaskDispatcher(locations)

    @Provides
    @Named("itemTasks")
    fun itemTasks(items: ItemQueries) = TaskDispatcher(items)

    @Provides
    fun clampUtils(): app.settings.ClampUtils = app.settings.ClampUtils
}
