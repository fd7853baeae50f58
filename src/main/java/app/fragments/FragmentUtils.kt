package app.fragments

import androidx.fragment.app.Fragment

object FragmentUtils {
    /** The child last added to [fragment], or null when it has none. */
    fun currentChildFragment(fragment: Fragment): Fragment? = fragment.childFragmentManager.fragments.lastOrNull()
}
