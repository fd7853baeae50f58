package app.navigation

import action.NavResult
import android.net.Uri

/** A destination the activity itself carries out, outside the navigation graph. */
sealed interface NavDestination : NavResult

/** A destination opened in another app. */
sealed interface ExternalDestination : NavDestination

/** Opens [uri] in the browser. */
data class BrowserDestination(val uri: Uri) : ExternalDestination

/** Opens [uri] in a custom tab. */
data class CustomTabDestination(val uri: Uri) : ExternalDestination

/** Writes an email to the `mailto:` [uri]. */
data class EmailDestination(val uri: Uri) : ExternalDestination

/** Shares [message] as text through a chooser titled [chooserTitle]. */
data class TextMessageDestination(val message: String, val chooserTitle: String) : ExternalDestination

/** Restarts the app with its launch intent. */
data class RestartDestination(val payload: Any?) : NavDestination

/** A destination inside the app that the activity leaves to the navigation host. */
interface InternalDestination : NavDestination
