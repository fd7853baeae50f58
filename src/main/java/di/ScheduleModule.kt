package di

import android.app.Activity
import app.data.KeywordNormalizer
import app.dialogs.DefaultPopupDialog
import app.favorites.FavoriteStore
import app.richcontent2.Painter
import app.webview.ReminderController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import l4.DestinationResolver
import observer.PermissionObserver
import theme.AegColorPalette

/** The timetable's parts built per screen. */
@Module
@InstallIn(FragmentComponent::class)
object ScheduleModule {
    /** The weekend bar's reminder helper (ReminderController's weekend-bar constructor), over the activity. */
    @Provides
    fun weekendBarReminderHelper(
        activity: Activity, dialog: DefaultPopupDialog, permissions: PermissionObserver, resolver: DestinationResolver,
        settings: KeywordNormalizer, palette: AegColorPalette, painter: Painter, favorites: FavoriteStore,
    ) = ReminderController(activity, dialog, permissions, null, resolver, settings, null, palette, painter).apply {
        this.favorites = favorites
    }
}
