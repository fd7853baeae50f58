package app.navigation.amex

import action.NavAction
import action.NavResult
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph
import app.core.dispatch.ItemUtils
import app.dispatch.NavEntry
import app.settings.CustomContentId
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.feature.navigation.AegNavHostFragment
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import navresult.ScreenDestination

/** The request to open the Amex page for [item]. */
data class NavActionHolder(val item: Item, val type: NavigationType, override val navOptions: NavEntry?) : NavAction

/**
 * The Amex feature's navigation: the role of the handler in `app/flags/AppFeatureHelper.kt`, an R8 merge
 * with shrunk Play Services names that stays out. A custom content item `amex` opens AmexFragment
 * (`AMEX_ACTION_ID`) from the feature's own graph (`NESTED_FLOW_GRAPH_ID`).
 */
class AmexNavigationFeature : NavigationHandlerHolder, NavigationHandler {
    override fun handler(): NavigationHandler = this

    override suspend fun handle(action: NavAction): NavResult? = (action as? NavActionHolder)?.let {
        ScreenDestination(R.id.amexFragment, bundleOf("item" to it.item, "navigationType" to it.type), it.navOptions)
    }

    override suspend fun handle(navOptions: NavEntry?, params: NavigationParams?, navigationType: NavigationType, item: Item): NavAction? =
        item.takeIf { ItemUtils.settingValue(it, CustomContentId, null)?.lowercase() == "amex" }?.let { NavActionHolder(it, navigationType, navOptions) }

    override fun createGraph(fragment: AegNavHostFragment): NavGraph = fragment.navState().navInflater.inflate(R.navigation.amex_graph)
}
