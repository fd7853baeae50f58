package navhost

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The navigation host the app's host fragment builds on. */
open class NavHostBaseFragment : NavHostFragment() {

    /** The host's navigation controller. */
    fun navState(): NavController = navController
}
