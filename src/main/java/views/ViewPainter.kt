package views

import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.richcontent2.Painter
import common.PaletteViewPainter
import javax.inject.Inject

/** Paints a screen (its root in the palette's background, its texts in the app's font) and tells a Compose screen's theme the device and the chosen day/night mode. */
class ViewPainter @Inject constructor(private val palette: PaletteViewPainter, private val fonts: Painter) {
    fun paint(view: View) {
        palette.paint(view)
        fonts.paint(view)
    }

    /** A phone-sized screen (narrower than 600dp). */
    fun isMobilePlatform(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp < 600

    /** The user's night mode: dark (true), light (false), or the system's (null). */
    fun selectedPersonalization(): Boolean? = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> null
    }
}
