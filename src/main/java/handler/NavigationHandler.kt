package handler

import action.NavAction
import action.NavResult
import androidx.navigation.NavGraph
import app.dispatch.NavEntry
import com.synotec.source.feature.navigation.AegNavHostFragment
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/**
 * One feature's part of navigation. DestinationResolver asks each feature's handler in turn and
 * takes the first non-null answer, so a handler returns null for whatever it does not handle.
 */
interface NavigationHandler {

    /**
     * The destination for [action], or null when this feature does not handle it.
     */
    suspend fun handle(action: NavAction): NavResult?

    /**
     * The navigation request that opens [item], or null when this feature does not open items
     * of its kind.
     */
    suspend fun handle(
        navOptions: NavEntry?,
        params: NavigationParams?,
        navigationType: NavigationType,
        item: Item,
    ): NavAction?

    /** The feature's navigation graph, merged into the main graph by [fragment]. */
    fun createGraph(fragment: AegNavHostFragment): NavGraph
}
