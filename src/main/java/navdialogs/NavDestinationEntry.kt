package navdialogs

import android.os.Bundle
import androidx.navigation.NavOptions

/** A destination to navigate to: its id, arguments and options. */
data class NavDestinationEntry(val resId: Int, val args: Bundle?, val navOptions: NavOptions?)
