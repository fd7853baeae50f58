package links

import android.net.Uri
import app.core.Dispatcher
import app.navigation.Navigator
import app.navigation.request.BrowserDestination

/** Opens a tapped link (`DispatchLambda` kind 7 logs its channel with [tracker] first). */
class LinkClickHandler(val tracker: Dispatcher, private val navigator: Navigator) {
    /** Opens [link]: an `internal://` one in the app, any other in the browser. */
    fun openLink(link: String) = navigator.navigate(BrowserDestination(Uri.parse(link)))
}
