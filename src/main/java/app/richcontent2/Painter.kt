package app.richcontent2

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fontscale.FontsProvider
import javax.inject.Inject
import javax.inject.Singleton

/** Paints views in the app's font, which [fontSource] gives. */
@Singleton
class Painter @Inject constructor(val fontSource: FontsProvider) {

    /** [fontSource], under the name the registration form reads it by. */
    val fontsProvider: FontsProvider get() = fontSource

    /** Sets the app's font on every text view in [view]. */
    fun applyTo(view: View) = applyFont(view, fontSource.getFont())

    /** Keeps [view] and what it holds in their own fonts: later painting skips them. */
    fun ignoreView(view: View) {
        ignored[view] = true
    }

    /** The same as [applyTo], under the name the screens call. */
    fun apply(view: View) = applyTo(view)

    /** The same as [applyTo], under the header rows' name. */
    fun paint(view: View) = applyTo(view)

    companion object {
        private val ignored = java.util.WeakHashMap<View, Boolean>()

        /** [painter]'s [applyTo] of [view] (the form the inbox rows call). */
        fun apply(painter: Painter, view: View) = painter.applyTo(view)

        /** Sets [typeface] on every text view in [view]; a null typeface keeps the current fonts. */
        fun applyFont(view: View, typeface: Typeface?) {
            if (typeface == null || ignored[view] == true) return
            when (view) {
                is TextView -> view.typeface = typeface
                is ViewGroup -> for (i in 0 until view.childCount) applyFont(view.getChildAt(i), typeface)
            }
        }
    }
}
