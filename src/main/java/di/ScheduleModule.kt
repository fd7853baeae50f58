package di

import android.app.Activity
import app.data.ItemQueries
import com.synotec.source.core.db.user.UserDatabase
import javax.inject.Named
import app.data.KeywordNormalizer
import app.dialogs.DefaultPopupDialog
import app.favorites.FavoriteStore
import app.richcontent2.Painter
import app.webview.ReminderController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import app.flags.AppFeatureHelper
import app.bridge.CompositeHandler
import app.flags.CrashReporter
import l4.DestinationResolver
import observer.PermissionObserver
import theme.AegColorPalette

/** The timetable's parts built per screen. */
@Module
@InstallIn(FragmentComponent::class)
object ScheduleModule {
    const val WEEKEND_BAR = "weekendBar"

    /** An item page's web client factory (ReminderController's page constructor). */
    @Provides
    fun pageWebClientFactory(
        settings: KeywordNormalizer, palette: AegColorPalette, userDatabase: UserDatabase, activity: Activity, items: ItemQueries,
        resolver: DestinationResolver, painter: Painter,
    ) = ReminderController(settings, palette, userDatabase.knownHostDao(), activity.resources, items, resolver, painter)

    /** The weekend bar's reminder helper (ReminderController's weekend-bar constructor), over the activity. */
    @Provides
    @Named(WEEKEND_BAR)
    fun weekendBarReminderHelper(
        activity: Activity, dialog: DefaultPopupDialog, permissions: PermissionObserver, resolver: DestinationResolver,
        settings: KeywordNormalizer, palette: AegColorPalette, painter: Painter, favorites: FavoriteStore,
    ) = ReminderController(activity, dialog, permissions, null, resolver, settings, null, palette, painter).apply {
        this.favorites = favorites
    }
}

/** The schedule view models' parts. */
@Module
@InstallIn(ViewModelComponent::class)
object ScheduleViewModelModule {
    /** The feature helper the schedule's filter holds (the navigation-handler instance, key 0). */
    @Provides
    fun appFeatureHelper() = AppFeatureHelper(0)

    /** The handler whose stage titles the filter's presents loader builds (its delegate the titles' sorter). */
    @Provides
    fun stageTitles() = CompositeHandler(0, CrashReporter(0))
}
