package common

import android.view.View
import app.theme.AegColorRole
import javax.inject.Inject
import theme.AegColorPalette

/** Paints a screen's root in the palette's background colour. */
class PaletteViewPainter @Inject constructor(private val palette: AegColorPalette) {
    fun paint(view: View) {
        view.setBackgroundColor(palette.getColor(AegColorRole.Background))
    }
}
