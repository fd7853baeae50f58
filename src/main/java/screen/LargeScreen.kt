package screen

import androidx.fragment.app.Fragment

/** Whether the fragment shows on a large screen (smallest width 600dp or more). */
fun Fragment.isLargeScreen(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
