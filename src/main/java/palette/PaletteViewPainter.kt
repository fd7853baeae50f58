package palette

import android.view.View
import app.richcontent2.Painter

/** Paints a view with the app's fonts and colours, as the topic rows call it. */
object PaletteViewPainter {
    fun paint(painter: Painter, view: View) = painter.paint(view)
}
