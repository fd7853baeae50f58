package app.richcontent2

import android.view.ViewGroup

/** Helpers of the screens that show rich content. */
object RichContentUtils {
    /** The bars that slide away while a screen's list scrolls: those of [bars] that are shown. */
    fun scrollingViews(vararg bars: ViewGroup): List<ViewGroup> = bars.filter { it.visibility == ViewGroup.VISIBLE }
}
