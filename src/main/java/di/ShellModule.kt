/*
 * Provides the popup dialog used across the app shell, one per activity.
 */
package di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.DefaultPopupDialog
import app.richcontent2.Painter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import theme.AegColorPalette

/** The app shell's activity-scoped helpers. */
@Module
@InstallIn(ActivityComponent::class)
object ShellModule {

    /**
     * The activity must be an AppCompatActivity, or the cast throws ClassCastException.
     * ActivityScoped gives each activity instance its own dialog.
     */
    @Provides
    @ActivityScoped
    fun defaultPopupDialog(activity: Activity, palette: AegColorPalette, painter: Painter): DefaultPopupDialog =
        DefaultPopupDialog(activity as AppCompatActivity, palette, painter)
}
