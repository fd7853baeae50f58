package splash

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.synotec.source.R

/** Shows the load error with a retry button. */
fun NavController.toErrorRetryScreen() = navigate(R.id.splashErrorDialog, bundleOf(SplashErrorDialog.ARG_RETRY to true))

/** Shows the load error. */
fun NavController.toGeneralErrorScreen() = navigate(R.id.splashErrorDialog, bundleOf(SplashErrorDialog.ARG_RETRY to false))

/** Leaves the splash for home: the back stack's first screen (the selected tab's). */
fun NavController.toHome() {
    popBackStack(R.id.splashFragment, true)
    while (previousBackStackEntry != null) popBackStack()
}
