package diagnostics

import action.NavAction
import action.NavResult
import actions.Action
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import app.data.KeywordNormalizer
import app.dispatch.NavEntry
import app.navigation.InternalDestination
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.navigation.AegNavHostFragment
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import tokens.PushTokenManager

/**
 * The diagnostics (info) screen as an app feature: its [config] holds the help link, and it answers the screen's
 * reset-token request ([Action]) by resetting the push token through [tokens]; the screen stays as it is.
 */
class DiagnosticsFeature(val config: DiagnosticsConfig, private val tokens: PushTokenManager) : NavigationHandlerHolder, NavigationHandler {
    override fun handler(): NavigationHandler = this

    override suspend fun handle(action: NavAction): NavResult? = when (action) {
        is Action -> {
            tokens.reset()
            object : InternalDestination {}
        }
        else -> null
    }

    override suspend fun handle(navOptions: NavEntry?, params: NavigationParams?, navigationType: NavigationType, item: Item): NavAction? = null

    /** The reset has no screen: the graph is empty. */
    override fun createGraph(fragment: AegNavHostFragment): NavGraph =
        NavGraph(fragment.navState().navigatorProvider.getNavigator(NavGraphNavigator::class.java))
}

/** Where the diagnostics feature reads its settings: the app-domain settings [provider]. */
class DiagnosticsConfig(val provider: KeywordNormalizer)
