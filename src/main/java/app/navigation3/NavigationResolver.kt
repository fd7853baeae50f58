/*
 * Turns content items and navigation actions into destinations in the main navigation graph, in
 * two stages. The item-based handle reads an item's type and settings and picks a request or
 * destination object, without loading anything from the repository. The action-based handle then
 * maps the requests it knows, and a few fixed constant actions, to a ScreenDestination: a graph
 * destination id, a bundle built through the matching args class, and nav options. Sub-root menus
 * map to an ItemNavDestination instead. Pages, events and congrats screens carry only an item id,
 * so they are loaded again in the second stage, and an item missing there yields null.
 */
package app.navigation3

import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.synotec.source.tutorial.model.TutorialConfiguration
import com.synotec.source.tutorial.model.TutorialMode
import app.core.dispatch.ItemUtils
import app.data.ItemQueries
import app.dispatch.NavEntry
import app.navigation.request.BrowserDestination
import app.navigation.request.CongratsNavigationRequest
import app.navigation.request.DefaultDestination
import app.navigation.request.DialogAction
import app.navigation.request.EventNavigationRequest
import app.navigation.request.InboxDetailNavigationRequest
import app.navigation.request.InfoAction
import app.navigation.request.InboxNavigationRequest
import app.navigation.request.InternalUrlNavigationRequest
import app.navigation.request.LineupListNavigationRequest
import app.navigation.request.MenuDestination
import app.navigation.request.MixedMenuNavigationRequest
import app.navigation.request.MyScheduleNavigationRequest
import app.navigation.request.NavConstants
import app.navigation.request.NavigationAction
import app.navigation.request.PageNavigationRequest
import app.navigation.request.TalneTroNavigationRequest
import app.navigation.request.ScheduleNavigationRequest
import app.navigation.request.SettingsNavigationRequest
import app.navigation.request.TileDestination
import app.navigation.request.ToggleDestination
import app.navigation.request.TopicDestination
import app.presents.home.EventFragmentArgs
import app.page.PageFragmentArgs
import app.presents.settings.SettingsFragmentArgs
import app.settings.CustomContentId
import app.settings.ExternalUrl
import app.settings.IsLineUpSetting
import app.settings.LayoutKeys
import app.settings.MenuKeys
import app.settings.MenuIdSetting
import app.settings.MenuTypeSetting
import app.subscription.TopicSubscriptionFragmentArgs
import app.ralvolio.RalvoLioFragmentArgs
import app.navigation2.ToggleMenuFragmentArgs
import app.schedule.ui.SearchArgs
import schedule2.ScheduleFragmentArgs
import settings.tokens.ui.InfoArgs
import splash.SplashFragmentArgs
import inbox.InboxArgs
import lineup.ListArgs
import talnetro.TalneTroFragmentArgs
import browser.BrowserArgs
import app.pulse.PulseCongratsFragmentArgs
import items.ItemTypeUtils
import mixedmenu.MixedMenuFragmentArgs
import repository.getItem
import app.settings.BoolUtils
import handler.NavigationHandler
import navresult.ItemNavDestination
import navresult.NavAction
import navresult.NavResult
import navresult.ScreenDestination
import com.synotec.core.features.navigation.types.ExternalUrlOpenType
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.core.features.navigation.types.TopicScreenType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.feature.navigation.AegNavHostFragment

/**
 * Holds only the item repository and keeps no other state, so both handle methods and createGraph
 * can be called repeatedly and in any order.
 */
class NavigationResolver(
    private val itemRepository: ItemQueries
) : NavigationHandler {

    /**
     * Loads the item by id and applies block to it. When the repository has no item for that id,
     * it returns null without calling block. The ScreenDestination that block builds is returned
     * as the NavResult.
     */
    private suspend fun resolveItem(itemId: Int, block: (Item) -> ScreenDestination): NavResult? {
        val item = itemRepository.getItem(itemId)
        return item?.let { block(it) }
    }

    /**
     * Shared by event and page requests. It loads the item with its path and picks the screen from
     * the loaded item's own type, not from the kind of request, so a page request whose id points
     * at an event item opens the event screen. It yields null when the item is missing, when its
     * type is neither event nor page, or when a page carries a menu id or the special content id.
     */
    private suspend fun buildItemDestination(
        eventId: Int,
        navigationType: NavigationType,
        htmlButtonType: FavoriteHtmlButtonType,
        linkEventsByNamesFallback: Boolean,
        navOptions: NavOptions?
    ): NavResult? {
        val item = itemRepository.getItemWithPath(eventId)
        if (item != null) {
            // The type match is case-insensitive: "Event" and "EVENT" both take the event branch.
            return when (item.itemType.lowercase()) {
                "event" -> {
                    // Only the EVENTS button type turns the event list on. NONE, or any other
                    // type, passes false.
                    val showEvents = htmlButtonType == FavoriteHtmlButtonType.EVENTS
                    EventFragmentArgs(
                        item,
                        navigationType,
                        showEvents,
                        linkEventsByNamesFallback,
                        -1L
                    ).run {
                        ScreenDestination(
                            destinationId = R.id.eventFragment,
                            args = toBundle(),
                            navOptions = navOptions
                        )
                    }
                }
                "page" -> {
                    // Both settings default to null when absent, and the checks below treat null
                    // as not set.
                    val menuId = ItemUtils.settingValue(item, MenuIdSetting, null)
                    val contentId = ItemUtils.settingValue(item, CustomContentId, null)

                    // A blank menu id such as "  " counts as missing, so that page still opens as
                    // a regular page.
                    val hasMenuId = !menuId.isNullOrBlank()
                    // The comparison ignores case, and a null content id compares as not equal, so
                    // a page without the setting is not excluded here.
                    val hasShopifyId = contentId.equals("shopify", ignoreCase = true)

                    if (!hasMenuId && !hasShopifyId) {
                        // Regular page - no menuId or shopify content
                        PageFragmentArgs(
                            item,
                            navigationType,
                            htmlButtonType,
                            linkEventsByNamesFallback,
                            -1L
                        ).run {
                            ScreenDestination(
                                destinationId = R.id.pageFragment,
                                args = toBundle(),
                                navOptions = navOptions
                            )
                        }
                    } else {
                        // Page has a menuId or shopify content - no page destination
                        null
                    }
                }
                else -> null
            }
        }
        // Reached only when the repository returned no item for the id.
        return null
    }

    /**
     * First stage for a tapped item. It chooses a request object from the item's lowercased type
     * string, and for menus, urls and content pointers also from the item's settings. Nothing is
     * loaded here; handle(action) later turns the returned object into a destination. The entry is
     * passed on as the request's navOptions, and unknown types return null.
     */
    override suspend fun handle(
        entry: NavEntry?,
        navigationParams: NavigationParams?,
        navigationType: NavigationType,
        item: Item
    ): NavigationAction? {
        val action: NavigationAction? = when (item.itemType.lowercase()) {
            "menu" -> {
                // A menu that passes hasItemType and whose menu type setting equals the sub-root
                // key returns early with a MenuDestination. handle(action) maps that to an
                // ItemNavDestination rather than to a screen id.
                if (ItemTypeUtils.hasItemType(item, "menu")) {
                    val menuType = ItemUtils.settingValue(item, MenuTypeSetting.KEY, null)
                        ?.lowercase()
                    if (menuType == LayoutKeys.subRootKey) {
                        return MenuDestination(
                            item = item
                        )
                    }
                }
                // The setting is read again and lowercased for the layout choice. A missing
                // setting, or any value that matches none of the keys below, falls through to
                // DefaultDestination.
                val menuType = ItemUtils.settingValue(item, MenuTypeSetting.KEY, null)?.lowercase()
                when (menuType) {
                    "tile" -> {
                        TileDestination(
                            item = item,
                            navigationType = navigationType,
                            navOptions = entry
                        )
                    }
                    "toggle" -> {
                        ToggleDestination(
                            item = item,
                            navigationType = navigationType,
                            navigationParams = navigationParams,
                            navOptions = entry
                        )
                    }
                    "list" -> {
                        // Only a setting that converts to true chooses the lineup list. A missing,
                        // unconvertible or false value opens the tile screen instead.
                        val isLineUp = BoolUtils.toBooleanOrNull(
                            ItemUtils.settingValue(item, IsLineUpSetting.INSTANCE, null)
                        ) == true
                        if (isLineUp) {
                            LineupListNavigationRequest(
                                item = item,
                                navigationType = navigationType,
                                navigationParams = navigationParams,
                                navOptions = entry
                            )
                        } else {
                            TileDestination(
                                item = item,
                                navigationType = navigationType,
                                navOptions = entry
                            )
                        }
                    }
                    // The rich-content and collapsed-list layouts share the mixed menu screen.
                    LayoutKeys.richContentKey, LayoutKeys.collapsedListKey -> {
                        MixedMenuNavigationRequest(
                            item = item,
                            navigationType = navigationType,
                            navigationParams = navigationParams,
                            navOptions = entry
                        )
                    }

                    else -> DefaultDestination(
                        item = item,
                        navigationType = navigationType,
                        navOptions = entry
                    )
                }
            }
            // This key is compared with the lowercased item type, so it matches only if it is
            // written in lowercase. Such items go straight to the mixed menu without reading any
            // layout setting.
            MenuKeys.mixedMenuKey -> {
                MixedMenuNavigationRequest(
                    item = item,
                    navigationType = navigationType,
                    navigationParams = navigationParams,
                    navOptions = entry
                )
            }
            "url" -> {
                // The default open type depends on the navigation type: only Root opens in the
                // in-app web view, while Modal, Nested and FullScreen use CHROME_TAB. This when
                // has no else, so every NavigationType value needs its own branch here.
                val defaultOption = when (navigationType) {
                    NavigationType.Modal -> ExternalUrlOpenType.CHROME_TAB
                    NavigationType.Nested -> ExternalUrlOpenType.CHROME_TAB
                    NavigationType.Root -> ExternalUrlOpenType.WEB_VIEW
                    NavigationType.FullScreen -> ExternalUrlOpenType.CHROME_TAB
                }

                // Get target override from item setting
                val itemTargetOpenOption = ItemUtils.settingValue(
                    item, ExternalUrl, null
                )

                // An item setting overrides the default when ExternalUrlOpenType.from recognises
                // it; otherwise the default applies. For example, a Root item with no setting
                // resolves to WEB_VIEW and becomes an InternalUrlNavigationRequest, which
                // handle(action) maps to the browser fragment. The same item shown as Modal opens
                // as CHROME_TAB.
                when (val navigationTarget = ExternalUrlOpenType.from(itemTargetOpenOption) ?: defaultOption) {
                    ExternalUrlOpenType.BROWSER -> {
                        // The BROWSER and CHROME_TAB targets carry the item content parsed as a
                        // Uri instead of the item itself, and they carry no nav options.
                        BrowserDestination(
                            url = Uri.parse(item.content),
                            navigationType = navigationType,
                            target = ExternalUrlOpenType.BROWSER
                        )
                    }
                    ExternalUrlOpenType.WEB_VIEW -> {
                        InternalUrlNavigationRequest(
                            item = item,
                            navigationType = navigationType,
                            navOptions = entry,
                        )
                    }
                    ExternalUrlOpenType.CHROME_TAB -> {
                        BrowserDestination(
                            url = Uri.parse(item.content),
                            navigationType = navigationType,
                            target = ExternalUrlOpenType.CHROME_TAB
                        )
                    }
                }
            }
            "page" -> {
                // Pages and events carry only the item id, and the item is loaded again in
                // buildItemDestination. A page opened from a tapped item always asks for the
                // EVENTS button type and no name-link fallback.
                PageNavigationRequest(
                    itemId = item.id,
                    navigationType = navigationType,
                    htmlButtonType = FavoriteHtmlButtonType.EVENTS,
                    linkEventsByNamesFallback = false,
                    navOptions = entry
                )
            }
            "event" -> {
                // In handle(action), showEvents set to true becomes the EVENTS button type.
                EventNavigationRequest(
                    itemId = item.id,
                    navigationType = navigationType,
                    showEvents = true,
                    linkEventsByNamesFallback = false,
                    navOptions = entry
                )
            }
            "schedule" -> {
                ScheduleNavigationRequest(
                    item = item,
                    navigationType = navigationType,
                    navigationParams = navigationParams,
                    navOptions = entry
                )
            }
            MenuKeys.myScheduleKey -> {
                MyScheduleNavigationRequest(
                    item = item,
                    navigationType = navigationType,
                    navigationParams = navigationParams,
                    navOptions = entry
                )
            }
            MenuKeys.subscriptionManagerKey -> {
                // The subscription manager always opens the topic screen in its BASE screen type.
                TopicDestination(
                    item = item,
                    navigationType = navigationType,
                    screenType = TopicScreenType.BASE,
                    navOptions = entry
                )
            }
            MenuKeys.customContentPointerKey -> {
                // Content ids are matched case-insensitively. An id with no screen below yields no
                // action.
                when (ItemUtils.settingValue(item, CustomContentId, null)?.lowercase()) {
                    "pulse" -> {
                        TalneTroNavigationRequest(
                            item = item,
                            navigationType = navigationType,
                            navOptions = entry
                        )
                    }
                    "settings" -> {
                        SettingsNavigationRequest(
                            item = item,
                            navigationType = navigationType,
                            navOptions = entry
                        )
                    }
                    // The info screen: device id, push token, locale and build.
                    "info" -> InfoAction(item, navigationType)
                    // A tutorial: its pages and look are the item's setting; without one nothing opens.
                    "tutorial" -> ItemUtils.settingValue(item, app.settings.TutorialConfigurationSetting, null)?.let {
                        // The setting holds the configuration as JSON, which is parsed here. The
                        // configuration's mode later picks which tutorial screen opens.
                        app.navigation.request.TutorialNavigationRequest(item, navigationType, TutorialConfiguration.fromJson(it))
                    }
                    // The SDK versions screen: the SDKs the app holds.
                    "sdkversions" -> app.navigation.request.SdkVersionsNavigationRequest(item, navigationType)
                    else -> null
                }
            }
            MenuKeys.myFavoritesKey -> {
                // Favorites reuse the tile screen, with no settings read.
                TileDestination(
                    item = item,
                    navigationType = navigationType,
                    navOptions = entry
                )
            }
            else -> null
        }
        return action
    }

    /**
     * Inflates the main navigation graph through the navigation controller that the host
     * fragment's navState() returns.
     */
    override fun createGraph(fragment: AegNavHostFragment): NavGraph {
        val navController = fragment.navState()
        val inflater = navController.navInflater
        return inflater.inflate(R.navigation.main_graph)
    }

    /**
     * Handle both fixed navigation actions and typed navigation requests.
     *
     * Returns the destination to navigate to, or null when there is none.
     */
    override suspend fun handle(action: NavAction): NavResult? {
        // Second stage. The fixed constants are matched by equality before the type checks below,
        // and when stops at the first match, so a constant also matching a later is-branch takes
        // the constant's branch. Any action without a branch returns null.
        return when (action) {
            // Fixed actions
            NavConstants.EXCHANGE -> {
                // Screens that take no arguments get an empty Bundle.
                ScreenDestination(
                    destinationId = R.id.exchangeFragment,
                    args = Bundle(0),
                    navOptions = action.navOptions
                )
            }
            NavConstants.IMPORT_BETA -> {
                ScreenDestination(
                    destinationId = R.id.importBetaFragment,
                    args = Bundle(0),
                    navOptions = action.navOptions
                )
            }
            // Splash opened after startup always runs full screen with isStartup false, and uses
            // no nav options.
            NavConstants.SPLASH -> {
                // Navigates to splash outside of startup
                SplashFragmentArgs(
                    navigationType = NavigationType.FullScreen,
                    isStartup = false
                ).run {
                    ScreenDestination(
                        destinationId = R.id.splashFragment,
                        args = toBundle(),
                        navOptions = null
                    )
                }
            }

            is MenuDestination -> {
                // A sub-root menu resolves to its item rather than to a screen id, with no
                // repository lookup.
                ItemNavDestination(item = action.item)
            }

            is CongratsNavigationRequest -> {
                // The item is loaded by id, and a missing item yields null. The congrats screen
                // always opens as Modal, while keeping the action's nav options.
                resolveItem(action.itemId) { item ->
                    PulseCongratsFragmentArgs(
                        item = item,
                        navigationType = NavigationType.Modal
                    ).run {
                        ScreenDestination(
                            destinationId = R.id.congratsFragment,
                            args = toBundle(),
                            navOptions = action.navOptions
                        )
                    }
                }
            }
            is DialogAction -> {
                // Every DialogAction opens the no-internet dialog with empty arguments and no nav
                // options, whatever fields the action has.
                ScreenDestination(
                    destinationId = R.id.noInternetDialogFragment,
                    args = Bundle(0),
                    navOptions = null
                )
            }
            is InboxDetailNavigationRequest -> {
                // Inbox detail passes the notification along with the item and drops nav options.
                InboxArgs(
                    notification = action.notification,
                    navigationType = action.navigationType,
                    item = action.item
                ).run {
                    ScreenDestination(
                        destinationId = R.id.inboxDetailFragment,
                        args = toBundle(),
                        navOptions = null
                    )
                }
            }

            is EventNavigationRequest -> {
                // For example, showEvents true gives EVENTS and false gives NONE.
                // buildItemDestination then enables the event list only for EVENTS.
                val buttonType = if (action.showEvents) {
                    FavoriteHtmlButtonType.EVENTS
                } else {
                    FavoriteHtmlButtonType.NONE
                }
                buildItemDestination(
                    eventId = action.itemId,
                    navigationType = action.navigationType,
                    htmlButtonType = buttonType,
                    linkEventsByNamesFallback = action.linkEventsByNamesFallback,
                    navOptions = action.navOptions
                )
            }

            is PageNavigationRequest -> {
                // This uses the same loader as events: the screen follows the loaded item's type,
                // and a page with a menu id or the special content id yields null.
                buildItemDestination(
                    eventId = action.itemId,
                    navigationType = action.navigationType,
                    htmlButtonType = action.htmlButtonType,
                    linkEventsByNamesFallback = action.linkEventsByNamesFallback,
                    navOptions = action.navOptions
                )
            }

            is MixedMenuNavigationRequest -> {
                // The request branches from here build their bundle through an args class's
                // toBundle and keep the request's nav options. The exceptions are info, tutorial
                // and SDK versions, which pass null nav options.
                MixedMenuFragmentArgs(
                    item = action.item,
                    navigationType = action.navigationType,
                    navigationParams = action.navigationParams
                ).run {
                    ScreenDestination(
                        destinationId = R.id.mixedMenuFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is ScheduleNavigationRequest -> {
                ScheduleFragmentArgs(
                    item = action.item,
                    navigationType = action.navigationType,
                    navigationParams = action.navigationParams
                ).run {
                    ScreenDestination(
                        destinationId = R.id.scheduleFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is MyScheduleNavigationRequest -> {
                // My schedule builds its bundle with SearchArgs but targets the myScheduleFragment
                // destination.
                SearchArgs(
                    item = action.item,
                    navigationType = action.navigationType,
                    navigationParams = action.navigationParams
                ).run {
                    ScreenDestination(
                        destinationId = R.id.myScheduleFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is TileDestination -> {
                // Tile requests open ralvoLioFragment, with only the item and navigation type.
                // These come from tile menus, favorites, and list menus that are not lineups.
                RalvoLioFragmentArgs(
                    item = action.item,
                    navigationType = action.navigationType
                ).run {
                    ScreenDestination(
                        destinationId = R.id.ralvoLioFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is TopicDestination -> {
                TopicSubscriptionFragmentArgs(
                    item = action.item,
                    navigationType = action.navigationType,
                    screenType = action.screenType
                ).run {
                    ScreenDestination(
                        destinationId = R.id.topicSubscriptionFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is InternalUrlNavigationRequest -> {
                // An in-app url opens the browser fragment with the whole item, not with a parsed
                // Uri.
                BrowserArgs(
                    item = action.item,
                    navigationType = action.navigationType
                ).run {
                    ScreenDestination(
                        destinationId = R.id.browserFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is TalneTroNavigationRequest -> {
                TalneTroFragmentArgs(
                    item = action.item,
                    navigationType = action.navigationType
                ).run {
                    ScreenDestination(
                        destinationId = R.id.talneTroFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is InboxNavigationRequest -> ScreenDestination(
                destinationId = R.id.inboxFragment,
                args = app.inbox.InboxFragmentArgs(action.item, action.navigationType).toBundle(),
                navOptions = action.navOptions
            )

            is SettingsNavigationRequest -> {
                SettingsFragmentArgs(
                    item = action.item,
                    navigationType = action.navigationType
                ).run {
                    ScreenDestination(
                        destinationId = R.id.settingsFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is ToggleDestination -> {
                ToggleMenuFragmentArgs(
                    item = action.item,
                    navigationType = action.navigationType,
                    navigationParams = action.navigationParams
                ).run {
                    ScreenDestination(
                        destinationId = R.id.toggleMenuFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is LineupListNavigationRequest -> {
                ListArgs(
                    item = action.item,
                    navigationType = action.navigationType,
                    navigationParams = action.navigationParams
                ).run {
                    ScreenDestination(
                        destinationId = R.id.lineUpFragment,
                        args = toBundle(),
                        navOptions = action.navOptions
                    )
                }
            }

            is InfoAction -> {
                // The info screen gets the item and navigation type, but never nav options.
                InfoArgs(
                    item = action.item,
                    navigationType = action.navigationType
                ).run {
                    ScreenDestination(
                        destinationId = R.id.infoFragment,
                        args = toBundle(),
                        navOptions = null
                    )
                }
            }

            // The tutorial of the configuration's mode; the banner shows its first page.
            is app.navigation.request.TutorialNavigationRequest -> {
                val config = action.configuration
                // Both of these keys are always set, and the keys that follow depend on the mode.
                val args = bundleOf("tutorialRelatedItemId" to action.item.id, "configuration" to config)
                // Banner adds only its first content entry as tutorialItem, which is null when the
                // list is empty, and gets no navigationType. Paging and Popup add navigationType
                // and tutorialMode instead. For example, a Popup configuration ends with four keys
                // and opens popupTutorialFragment.
                if (config.mode == TutorialMode.Banner) args.putSerializable("tutorialItem", config.contentList.firstOrNull())
                else args.putAll(bundleOf("navigationType" to action.navigationType, "tutorialMode" to config.mode))
                // This when is exhaustive over the three modes, so a new TutorialMode needs a
                // branch here before it compiles.
                val destination = when (config.mode) {
                    TutorialMode.Paging -> R.id.pagingTutorialFragment
                    TutorialMode.Banner -> R.id.bannerTutorialFragment
                    TutorialMode.Popup -> R.id.popupTutorialFragment
                }
                // Tutorial screens open without nav options, whatever the entry supplied.
                ScreenDestination(destinationId = destination, args = args, navOptions = null)
            }
            is app.navigation.request.SdkVersionsNavigationRequest -> ScreenDestination(R.id.sdkVersionsFragment, null, null)

            // Other actions have no destination here
            else -> null
        }
    }
}
