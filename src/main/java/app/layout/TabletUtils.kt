package app.layout

import androidx.fragment.app.Fragment

object TabletUtils {
    /** Whether [fragment] shows on a tablet (smallest width of 600dp or more). */
    fun isTablet(fragment: Fragment): Boolean = fragment.resources.configuration.smallestScreenWidthDp >= 600
}
