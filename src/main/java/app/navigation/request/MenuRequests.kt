package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.core.features.navigation.types.TopicScreenType
import com.synotec.presents.data.model.Item

/** Opens a sub-root menu in place of the root menu. */
data class MenuDestination(val item: Item) : NavigationAction

/** Opens a menu as a tile grid. */
data class TileDestination(
    val item: Item,
    val navigationType: NavigationType,
    override val navOptions: NavEntry?,
) : NavigationAction

/** Opens a menu as tabs of its child menus. */
data class ToggleDestination(
    val item: Item,
    val navigationType: NavigationType,
    val navigationParams: NavigationParams?,
    override val navOptions: NavEntry?,
) : NavigationAction

/** Opens the push topic choice. */
data class TopicDestination(
    val item: Item,
    val navigationType: NavigationType,
    val screenType: TopicScreenType,
    override val navOptions: NavEntry?,
) : NavigationAction

/** Opens the diagnostics screen for [item]. */
data class InfoAction(val item: Item, val navigationType: NavigationType) : NavigationAction

/** Opens the inbox (the toolbar's inbox button). */
data class InboxNavigationRequest(val item: Item?, val navigationType: NavigationType, override val navOptions: NavEntry?) : NavigationAction

/** Opens the SDK versions screen (a custom-content item `sdkversions`). */
data class SdkVersionsNavigationRequest(val item: Item, val navigationType: NavigationType) : NavigationAction

/** Goes back one screen. */
data object BackNavigationRequest : NavigationAction

/** Opens the no-internet dialog, whatever the request carries (app.navigation.MenuDialogDestination is one). */
interface DialogAction : NavigationAction

/** Fixed destinations. */
enum class NavConstants : NavigationAction {
    EXCHANGE,
    IMPORT_BETA,
    SPLASH;

    /** NavConstants itself, as the settings' refresh (ClickDispatcher kind 2) sends it: the splash, which reloads the content. */
    companion object : NavigationAction {
        /** The fixed screen the start opens after the launch intent's requests: none in this build. */
        val defaultValue: NavConstants? = null
    }
}

/** Opens a tutorial (a custom-content item `tutorial` with its setting `TutorialConfiguration`). */
data class TutorialNavigationRequest(
    val item: Item,
    val navigationType: NavigationType,
    val configuration: com.synotec.source.tutorial.model.TutorialConfiguration,
) : NavigationAction
