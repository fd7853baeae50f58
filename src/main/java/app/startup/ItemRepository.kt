package app.startup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

object ItemRepository {
    /** The navigation host [fragment] is shown in. */
    fun find(fragment: Fragment): NavHostFragment =
        generateSequence(fragment) { it.parentFragment }.filterIsInstance<NavHostFragment>().first()
}
