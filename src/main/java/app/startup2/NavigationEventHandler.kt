/*
 * Handles values from the activity's flows, with kind choosing how each value is treated. Kind 0
 * takes a MainState: it syncs the bottom navigation menu to its tabs, then sets the tab bar and
 * system bar visibility from the destination type. Kind 1 forwards an Int to the main view model.
 * Any other kind takes a list and acts on each NavDestination in order, either launching an
 * external app or restarting the activity.
 */
package app.startup2

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ShareCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.transition.TransitionManager
import app.config.readStringSetting
import app.features.external.ExternalNavigationFeature
import app.intents.canHandleIntent
import app.main.MainState
import app.main.RestartRequested
import app.mime.MimeType
import app.navigation.BrowserDestination
import app.navigation.CustomTabDestination
import app.navigation.EmailDestination
import app.navigation.ExternalDestination
import app.navigation.InternalDestination
import app.navigation.NavDestination
import app.navigation.RestartDestination
import app.navigation.TextMessageDestination
import app.settings.HideTabBarSetting
import app.settings.BoolUtils
import app.uri.isValidUrl
import coil.imageLoader
import coil.request.ImageRequest
import com.synotec.core.features.navigation.AegInvalidNavigationException
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** The name the activity's start-up observers (`ObserveFlowOnStart`, `ObserveNotificationsOnStart`) give this collector. */
typealias ActivityCollector = NavigationEventHandler

/**
 * kind picks the branch in emit, and each branch expects a different value type. A value of the
 * wrong type fails its cast with ClassCastException.
 */
class NavigationEventHandler(private val activity: MainActivity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val e = activity
        when (kind) {
            0 -> {
                val t = value as MainState
                val tabs = t.tabs
                val current = e.binding.bottomNavigation
                // findItem returns null when no item has the selected id, and then no item's
                // checked state changes.
                val selectTab = { current.menu.findItem(t.selectedTabId)?.isChecked = true }
                val newIds = tabs.map { it.id }
                val navMenu = current.menu
                val oldItems = List(navMenu.size()) { navMenu.getItem(it) }
                val oldIds = oldItems.map { it.itemId }
                // List equality compares the ids in order, so the menu is rebuilt only when the
                // ids or their order change. For example, old [1,2,3] and new [1,3,2] trigger a
                // rebuild. New titles or icons under unchanged ids are not reapplied.
                if (newIds == oldIds) {
                    selectTab()
                } else {
                    // Clearing removes the old items and their listeners, and one item per tab is
                    // then added in list order.
                    current.menu.clear()
                    tabs.forEachIndexed { index, tab ->
                        val item = current.menu.add(0, tab.id, index, tab.title)
                        // The tab icon is loaded asynchronously and set once available
                        val request = ImageRequest.Builder(e)
                            .data(tab.icon)
                            .target { item.icon = it }
                            .build()
                        // The load finishes later. Its target lambda holds this item, so the icon
                        // lands on the right entry whenever it arrives.
                        e.imageLoader.enqueue(request)
                        item.setOnMenuItemClickListener(MenuItemNavigationListener(e, tab))
                    }
                    // Any running transitions on the first child are ended when it is a ViewGroup,
                    // before the selected tab is checked.
                    val group = current.getChildAt(0) as? ViewGroup
                    if (group != null) {
                        TransitionManager.endTransitions(group)
                    }
                    selectTab()
                }
                val bottomNav = e.binding.bottomNavigation
                // A null destination gives a null type, which is treated as not full screen.
                val used = t.destination?.type
                val config = e.viewModelFactoryHolder.value
                val empty: Boolean = bottomNav.menu.size() == 0
                val fullScreen: Boolean = used == NavigationType.FullScreen
                // The bar is shown only when the hide setting does not read as true, the menu has
                // at least one item, and the destination is not full screen. A setting read as
                // null or false leaves the bar shown.
                bottomNav.visibility =
                    if (BoolUtils.toBooleanOrNull(readStringSetting(config.adsProvider, HideTabBarSetting, null)) != true &&
                        !empty && !fullScreen
                    ) View.VISIBLE else View.GONE
                val showSystemBars: Boolean = used != NavigationType.FullScreen
                val window = e.window
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                // With this behaviour, a swipe brings the hidden system bars back temporarily.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                if (showSystemBars) {
                    controller.show(WindowInsetsCompat.Type.systemBars())
                } else {
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                }
                return Unit
            }
            1 -> {
                // The value is wrapped in IntReceived and passed to the main view model unchanged.
                e.mainViewModel.onAction(IntReceived(value as Int))
                return Unit
            }
            else -> {
                // Elements that are not NavDestination are skipped. The destinations run in list
                // order, so a list can start more than one activity or a restart.
                for (destination in (value as List<*>).filterIsInstance<NavDestination>()) {
                    when (destination) {
                        is ExternalDestination -> {
                            // Without the external navigation feature, every external destination
                            // is dropped without a log entry.
                            if (e.featureLocator.getFeature(ExternalNavigationFeature::class.java) != null) {
                                val intent: Intent? = when (destination) {
                                    is BrowserDestination -> {
                                        val url = destination.uri
                                        // An invalid URL is logged and yields no intent.
                                        if (!isValidUrl(url)) {
                                            Timber.e(
                                                AegInvalidNavigationException(
                                                    "Can not build Intent. Invalid URL: $url"
                                                )
                                            )
                                            null
                                        } else {
                                            val view = Intent("android.intent.action.VIEW", url)
                                            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            // A VIEW intent with no handler is logged and dropped
                                            // instead of being started.
                                            if (!canHandleIntent(e, view)) {
                                                Timber.e(
                                                    AegInvalidNavigationException(
                                                        "No browser found to handle URL: $url"
                                                    )
                                                )
                                                null
                                            } else {
                                                view
                                            }
                                        }
                                    }
                                    is CustomTabDestination -> {
                                        val url = destination.uri
                                        if (!isValidUrl(url)) {
                                            Timber.e(
                                                AegInvalidNavigationException(
                                                    "Can not build Intent. Invalid URL: $url"
                                                )
                                            )
                                            null
                                        } else if (canHandleIntent(e, Intent("android.intent.action.VIEW", url))) {
                                            val customTab = CustomTabsIntent.Builder()
                                                .setDefaultColorSchemeParams(
                                                    CustomTabColorSchemeParams.Builder()
                                                        .setToolbarColor(Color.BLACK)
                                                        .build()
                                                )
                                                .setStartAnimations(e, 2130772032, 2130772033)
                                                .setExitAnimations(e, 2130772032, 2130772033)
                                                .build()
                                            // The URL is set on the custom tab's own intent, and
                                            // that intent is returned for startActivity.
                                            customTab.intent.setData(url)
                                            customTab.intent
                                        } else {
                                            Timber.e(
                                                AegInvalidNavigationException(
                                                    "No custom tab browser found to handle URL: $url"
                                                )
                                            )
                                            null
                                        }
                                    }
                                    is EmailDestination -> {
                                        val send = Intent("android.intent.action.SENDTO", destination.uri)
                                        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        // With flags 0, an empty result means no activity accepts
                                        // SENDTO for this URI, so the destination is logged and
                                        // dropped.
                                        val resolved = e.packageManager.queryIntentActivities(send, 0)
                                        if (resolved.isEmpty()) {
                                            Timber.e(
                                                AegInvalidNavigationException(
                                                    "No Email App found to handle email: ${destination.uri}"
                                                )
                                            )
                                            null
                                        } else {
                                            send
                                        }
                                    }
                                    is TextMessageDestination -> {
                                        // The message is wrapped in a plain-text share chooser
                                        // that carries the destination's chooser title.
                                        val chooser = ShareCompat.IntentBuilder(e)
                                            .setType(MimeType.TextPlain.value)
                                            .setText(destination.message)
                                            .setChooserTitle(destination.chooserTitle)
                                            .createChooserIntent()
                                        // A null result from resolveActivity means nothing can
                                        // show the chooser, so the destination is logged and
                                        // dropped.
                                        if (chooser.resolveActivity(e.packageManager) == null) {
                                            Timber.e(
                                                AegInvalidNavigationException(
                                                    "No Text Message App found to send text messages"
                                                )
                                            )
                                            null
                                        } else {
                                            chooser
                                        }
                                    }
                                }
                                // A null intent from any branch means nothing is started for that
                                // destination.
                                if (intent != null) {
                                    e.startActivity(intent)
                                }
                            }
                        }
                        is RestartDestination -> {
                            // The detail view model learns of the restart and its payload before
                            // the activity is finished.
                            e.detailViewModel.onAction(RestartRequested(destination.payload))
                            val launch: Intent =
                                e.intent ?: Intent(e.applicationContext, MainActivity::class.java)
                            e.finish()
                            e.startActivity(launch)
                        }
                        is InternalDestination -> Unit
                    }
                }
                return Unit
            }
        }
    }
}
