package backpress

import androidx.activity.OnBackPressedCallback
import navhost.NavHostBaseFragment

/** Back pops the host's back stack; it starts enabled when a sub-root menu is open. */
class GraphDirector(private val fragment: NavHostBaseFragment, hasSubRoot: Boolean) : OnBackPressedCallback(hasSubRoot) {
    override fun handleOnBackPressed() {
        fragment.navState().popBackStack()
    }
}
