package app.navigation.request

import android.net.Uri
import com.synotec.core.features.navigation.types.ExternalUrlOpenType
import com.synotec.core.features.navigation.types.NavigationType

/**
 * Value Object ([NavigationAction]) that represents the request for opening a URL. An
 * `internal://<id>` URL opens the item with that id; any other URL opens outside the app.
 * @param url: The URL to open.
 * @param navigationType: The type of navigation.
 * @param target: Where a URL that is not internal opens.
 */
data class BrowserDestination(
    val url: Uri,
    val navigationType: NavigationType = NavigationType.Modal,
    val target: ExternalUrlOpenType = ExternalUrlOpenType.BROWSER,
) : NavigationAction {

    /** The URL to open. */
    val uri: Uri
        get() = url
}
