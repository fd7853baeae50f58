package app.features.external

import action.NavAction
import action.NavResult
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import app.dispatch.NavEntry
import app.navigation.BrowserDestination
import app.navigation.CustomTabDestination
import app.navigation.EmailDestination
import app.navigation.TextMessageDestination
import app.navigation4.TextMessageNavigationRequest
import com.synotec.core.features.navigation.types.ExternalUrlOpenType
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.navigation.AegNavHostFragment
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import app.navigation.request.BrowserDestination as BrowserRequest

/**
 * Navigation outside the app: URLs that are not internal links open in the browser or a custom
 * tab (`mailto:` links in the email app), text messages through the share chooser. The activity
 * carries these destinations out only while this feature is registered.
 */
class ExternalNavigationFeature : NavigationHandlerHolder, NavigationHandler {

    override fun handler(): NavigationHandler = this

    override suspend fun handle(action: NavAction): NavResult? = when (action) {
        is BrowserRequest -> when {
            action.uri.scheme.equals("mailto", true) -> EmailDestination(action.uri)
            action.target == ExternalUrlOpenType.CHROME_TAB -> CustomTabDestination(action.uri)
            else -> BrowserDestination(action.uri)
        }
        is TextMessageNavigationRequest -> TextMessageDestination(action.message, action.chooserDialogTitle)
        else -> null
    }

    override suspend fun handle(navOptions: NavEntry?, params: NavigationParams?, navigationType: NavigationType, item: Item): NavAction? = null

    /** External destinations have no screens: the graph is empty. */
    override fun createGraph(fragment: AegNavHostFragment): NavGraph =
        NavGraph(fragment.navState().navigatorProvider.getNavigator(NavGraphNavigator::class.java))
}
