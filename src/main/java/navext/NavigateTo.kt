package navext

import androidx.navigation.NavController
import navdialogs.NavDestinationEntry

/** Navigates to [entry]'s destination with its arguments and options. */
fun NavController.navigateTo(entry: NavDestinationEntry) = navigate(entry.resId, entry.args, entry.navOptions)
