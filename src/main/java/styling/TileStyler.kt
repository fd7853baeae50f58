package styling

import android.view.View
import app.richcontent2.Painter

/** Paints a schedule row in the app's theme. */
class TileStyler(private val painter: Painter) {
    fun style(view: View) = painter.apply(view)
}
