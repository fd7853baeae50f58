/*
 * Implements one FlowCollector whose emit picks its behavior from caseId, so a single class serves
 * many flow pipelines. Each case casts the emitted value, the receiver and the optional argument
 * to the types it expects. It then either forwards a derived value to a downstream collector held
 * in receiver, or updates a fragment, view model or view. Several cases are generic flow
 * operators: recording a downstream failure, dropping the first value, stopping at a failing
 * predicate, running an action before forwarding, and emitting a start command once. Receiver and
 * argument are fixed at construction, so a caseId paired with the wrong objects fails with
 * ClassCastException at the first emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.schedule

import actions.FragmentAction
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.core.os.BundleCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import schedule2.ScheduleClickListener
import app.dispatch.ScheduleUiState
import app.webview.ReminderController
import app.banner.BannerConfig
import banners.BannerViewModel
import colors.indexOf
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.core.ui.toolbar.AEGToolbar
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.databinding.ViewToolbarBinding
import com.synotec.source.feature.navigation.AegNavHostFragment
import com.synotec.source.feature.schedule.ScheduleFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.google.android.gms.internal.measurement.Z1_2
import common.EventTarget
import common.FlagSetting
import common.formatDate
import content.NoContentMessage
import display.toDisplayList
import dividers.DividerUtils
import events.AppEvent
import events.EventHandler
import favorites.FavoriteItem
import features.EmptyScheduleIconColor
import features.EmptyScheduleMessage
import features.EmptyScheduleTitle
import features.SearchFeature
import filters.ScheduleFilter
import grid.filteredScheduleListState
import app.inbox.InboxMenuItem
import app.inbox.InboxNotificationManager
import app.core.dispatch.ItemUtils
import messages.InboxMessage
import notifications.NotificationFlagKey
import parsing.JsonParser
import remote.ScheduleRemoteItem
import remote.ScheduleSyncManager
import schedulelist.ScheduleListAdapter
import schedule.ScheduleSnapshot
import screen.isLargeScreen
import settings.BooleanSettingKey
import signin.CoreSettings
import signin.SignInInfo
import sorting.SortComparator
import tabs.TabState
import tabs.TabsViewModel
import theme.ColorKey
import app.header.items.HeaderTopicSwitchItem
import timber.log.Timber
import tracking.AppLaunchTracker
import views.applyItemPadding
import views.removeAllItemDecorations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import java.io.Serializable
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * receiver is the downstream collector or the UI object a case writes to. argument carries the
 * extra state that case needs. Both are typed loosely and cast inside each case.
 */
class ScheduleFlowCollector(
    val caseId: Int,
    val receiver: Any,
    val argument: Any?,
) : FlowCollector<Any?> {

    /**
     * Puts the serializable value in argument and the collector in receiver. Note that the
     * parameter order differs from the primary constructor.
     */
    constructor(serializable: Serializable?, collector: FlowCollector<*>, caseId: Int) :
        this(caseId, collector, serializable)

    /**
     * Builds case 24, where action runs on each value before the value is forwarded to collector.
     */
    constructor(collector: FlowCollector<*>, action: suspend (Any?) -> Unit) :
        this(24, collector, action)

    override suspend fun emit(value: Any?) {
        when (caseId) {
            // Reads the string set stored under the key named by argument. A missing key emits an
            // empty set rather than null.
            0 -> {
                val preferences = value as Preferences
                val name = argument as String
                val entries = preferences[stringSetPreferencesKey(name)]
                (receiver as FlowCollector<Set<String>>).emit(entries ?: emptySet())
            }
            1 -> run {
                val snapshot = value as ScheduleSnapshot
                val fragment = receiver as ScheduleListFragment
                val navigationParams = fragment.getListState().navigationParams
                // A day or stage in the navigation parameters counts as a filter. An empty
                // snapshot under such a filter resets the parent's weekend bar. Once the view
                // model flag is set, by that reset or by any non-empty snapshot, later empty
                // snapshots no longer reset it.
                val hasDayFilter =
                    navigationParams?.day != null || fragment.getListState().navigationParams?.stage != null

                // The combined list is what the adapter shows, and the emptiness check above uses
                // the same list.
                val scheduleItems = snapshot.items + snapshot.additionalItems
                val hasInvalidFilteredSchedule = scheduleItems.isEmpty()
                        && hasDayFilter
                        && !fragment.viewModel.flag
                if (hasInvalidFilteredSchedule) {
                    fragment
                        .parentFragment
                        ?.view
                        ?.findViewById<WeekendBar>(R.id.weekendBar)
                        ?.reset()

                    fragment.viewModel.flag = true
                } else if (scheduleItems.isNotEmpty()) {
                    fragment.viewModel.flag = true
                }

                val binding = fragment.binding
                val scheduleRecycler = binding.recyclerView
                applyItemPadding(
                    scheduleRecycler,
                    fragment.getListState().item
                )
                // Old decorations are removed before addAlphaDividers adds new ones, so
                // decorations do not pile up on each emission.
                removeAllItemDecorations(scheduleRecycler)
                (scheduleRecycler.adapter as ScheduleListAdapter).submit(scheduleItems)
                // initial stays true until ReminderController.isNotEmpty reports content. This
                // code never sets it back to true.
                if (fragment.viewModel.initial) {
                    fragment.viewModel.initial = !ReminderController.isNotEmpty(scheduleRecycler, snapshot)
                }

                val databaseList = snapshot.toDisplayList(
                    fragment.scheduleTimeFormatter,
                    fragment.getString(R.string.no_date)
                )
                DividerUtils.addAlphaDividers(
                    scheduleRecycler,
                    fragment.getListState().item,
                    databaseList,
                    fragment.getAegColorPalette(),
                    fragment.fontsProvider
                )

                // The saved layout manager state is read from the argument bundle under
                // LIST_MENU_STATE_ARG. With no bundle, or no entry, null is passed.
                scheduleRecycler.layoutManager?.onRestoreInstanceState(
                    (argument as Bundle?)?.let {
                        BundleCompat.getParcelable(it, "LIST_MENU_STATE_ARG", Parcelable::class.java)
                    }
                )
            }
            2 -> run {
                val count = (value as Number).toInt()
                // For example, 150 gives the unknown_count string, 5 gives "5", 1 gives "1", and 0
                // or a negative count gives an empty string.
                val text = when {
                    count > 99 -> (argument as InboxMenuItem).context.getString(R.string.unknown_count)
                    count > 0 -> count.toString()
                    else -> ""
                }
                (receiver as FlowCollector<String>).emit(text)
            }
            3 -> {
                val allNotifications = value as List<InboxMessage>
                // Deleted messages are dropped and the rest are sorted before mapping. allViewed
                // is computed on this filtered list, so deleted unread messages do not count. An
                // empty list gives true.
                val notifications = allNotifications
                    .filterNot { it.deleted }
                    .sortedWith(SortComparator(3))
                val uiConfig = (argument as InboxNotificationManager).uiConfig
                val allViewed = notifications.all { it.viewed }

                (receiver as FlowCollector<List<InboxNotification>>).emit(
                    notifications.map {
                        // A missing sent date is formatted as the current time. Both the read and
                        // unread colors are passed to every item, along with the same allViewed
                        // value.
                        InboxNotification(
                            it.content,
                            it.imageUrl,
                            it.linkUrl,
                            it.mediaType,
                            formatDate(
                                uiConfig.dateTimeUtil,
                                it.sentDate ?: Date()
                            ),
                            it.uuid,
                            uiConfig.textColor,
                            uiConfig.colorPalette[ColorKey.READ_MESSAGE],
                            uiConfig.colorPalette[ColorKey.UNREAD_MESSAGE],
                            it.viewed,
                            allViewed,
                            false,
                            it.type,
                            it.carouselPosition,
                        )
                    }
                )
            }
            // Reads a launch counter stored as a string, treating non-numeric text as 0. It writes
            // back the count plus one and emits the count from before the increment. For example,
            // "4" stores "5" and emits 4, and "abc" stores "1" and emits 0.
            4 -> run {
                val appsShown = (value as String).toIntOrNull() ?: 0
                val storage = (argument as AppLaunchTracker).storage as KeyValueStore
                storage.put("KEY_APP_SHOWN", (appsShown + 1).toString())

                (receiver as FlowCollector<Int>).emit(appsShown)
            }
            6 -> {
                val targetValue = value as Offset
                val animatable = receiver as Animatable<Offset, AnimationVector2D>
                // Animates only when both offsets are specified and the y coordinate changes. For
                // example, moving from (0,10) to (50,10) changes only x, so the value snaps at
                // once. The animation is launched in the argument scope so emit does not wait for
                // it, while snapTo suspends the collector.
                if (animatable.value.isSpecified
                    && targetValue.isSpecified
                    && animatable.value.y != targetValue.y
                ) {
                    (argument as CoroutineScope).launch {
                        animatable.animateTo(targetValue)
                    }
                } else {
                    animatable.snapTo(targetValue)
                }
            }
            7 -> run {
                val result = mutableListOf<ScheduleRemoteItem>()
                // Each string is decoded on its own. A string that throws is logged and skipped,
                // and one that decodes to null is skipped too, so a bad entry does not drop the
                // others.
                for (json in value as Set<String>) {
                    val parser = (argument as Z1_2).e as JsonParser
                    val item = try {
                        parser.json.decodeFromString(ScheduleRemoteItem.serializer().nullable, json)
                    } catch (e: IllegalArgumentException) {
                        Timber.e(e, "Invalid JSON string: $json")
                        null
                    } catch (e: ClassCastException) {
                        Timber.e(e, "Invalid JSON string: $json")
                        null
                    }
                    if (item != null) {
                        result.add(item)
                    }
                }
                (receiver as FlowCollector<List<ScheduleRemoteItem>>).emit(result)
            }
            // parseBoolean returns true only for "true", ignoring case. A missing key or any other
            // text emits false.
            8 -> run {
                val preferences = value as Preferences
                val enabled = preferences[(argument as BooleanSettingKey).key]
                (receiver as FlowCollector<Boolean>).emit(java.lang.Boolean.parseBoolean(enabled))
            }
            9 -> run {
                (receiver as FlowCollector<Boolean>).emit(
                    (argument as ScheduleSyncManager).hasFilterApplied(value as ScheduleFilter)
                )
            }
            // Same reading as case 8, keyed by a NotificationFlagKey.
            12 -> run {
                val preferences = value as Preferences
                val enabled = preferences[(argument as NotificationFlagKey).key]
                (receiver as FlowCollector<Boolean>).emit(java.lang.Boolean.parseBoolean(enabled))
            }
            // An empty date passes false as the second visibility argument, yet the title is still
            // set to that empty text.
            13 -> run {
                val date: String = value as String
                val hasDate = date.isNotEmpty()
                (receiver as AEGToolbar).setButtonVisibilities(null, hasDate, null)
                (argument as ViewToolbarBinding).title.text = date
            }
            // Pairs the config with the id of the item in argument, or null when there is no item,
            // and replaces the banner state with that pair.
            14 -> run {
                val bannerConfig = value as BannerConfig
                val bannerState = (receiver as BannerViewModel).bannerState
                val itemId = (argument as Item?)?.id
                bannerState.value = Pair(itemId, bannerConfig)
            }
            15 -> run {
                val preferences = value as Preferences
                val signInInfo = SignInInfo(preferences[CoreSettings.SIGN_IN_INFO_KEY])
                (receiver as FlowCollector<SignInInfo>).emit(signInInfo)
            }
            16 -> run {
                val event = value as AppEvent
                val target = argument as EventTarget
                (receiver as EventHandler).handle(target, event)
            }
            17 -> updateTabs(value as List<Any?>)
            18 -> run {
                val preferences = value as Preferences
                // The key is cast unchecked to a string key, because parseBoolean needs the stored
                // text, as in cases 8 and 12.
                val enabled = preferences[(argument as FlagSetting).key as Preferences.Key<String>]
                (receiver as FlowCollector<Boolean>).emit(java.lang.Boolean.parseBoolean(enabled))
            }
            // The result keeps the order of the topic ids, not of the favorites. Ids with no
            // matching favorite are left out, and a null list emits null. For example, ids [3, 1]
            // with favorites 1 and 2 emit [favorite 1].
            19 -> run {
                (receiver as FlowCollector<List<FavoriteItem>?>).emit(
                    (value as List<FavoriteItem>?)
                        ?.let { favorites ->
                            (argument as HeaderTopicSwitchItem).topicIds
                                .mapNotNull { id -> favorites.find { it.id == id } }
                        }
                )
            }
            20 -> run {
                val subRootHolder = (argument as AegNavHostFragment).subRootHolder
                (receiver as OnBackPressedCallback).isEnabled = subRootHolder.currentSubRoot() != null
            }
            // Any exception thrown by the downstream emit is stored in the argument reference
            // before being rethrown. After the flow ends, code holding the reference can see which
            // failure came from downstream.
            21 -> run {
                try {
                    (receiver as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (argument as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            22 -> run {
                val skipCount = argument as Ref.IntRef
                // With the counter starting at 0, the first value only raises it to 1, and every
                // later value is forwarded. A counter starting at 1 or more forwards everything.
                if (skipCount.element >= 1) {
                    (receiver as FlowCollector<Any?>).emit(value)
                } else {
                    skipCount.element++
                }
            }
            23 -> run {
                // Stops the flow at the first value that fails the predicate
                if ((argument as suspend (Any?) -> Boolean).invoke(value)) {
                    (receiver as FlowCollector<Any?>).emit(value)
                } else {
                    // The exception carries this collector as its owner.
                    throw AbortFlowException(this)
                }
            }
            24 -> transformAndEmit(value)
            // Case 25 emits START once, on the first positive count.
            25 -> run {
                startOnPositive((value as Number).toInt())
            }
            else -> {
                // Any caseId without its own branch ends here. It expects a ScheduleUiState value,
                // an Item receiver and a ScheduleFragment argument.
                val listResult = value as ScheduleUiState

                val fragment = argument as ScheduleFragment
                val appDomainSettings = fragment.appDomainSettingsProvider
                val item = receiver as Item
                val isTablet = ReminderController.isTablet(item, appDomainSettings, null)
                val binding = fragment.binding
                val colorPalette = fragment.getColorPalette()

                val loadingText = fragment.getString(R.string.progress_loading)
                // A missing title falls back to the loading text, and a missing message falls back
                // to an empty string.
                val header = ItemUtils.text(item, EmptyScheduleTitle, null) ?: loadingText
                val footer = ItemUtils.text(item, EmptyScheduleMessage, null) ?: ""
                val iconColor = ItemUtils.text(item, EmptyScheduleIconColor, null)
                val end = indexOf(colorPalette[ColorKey.NO_CONTENT_ICON], iconColor)
                val listItemContent = NoContentMessage(header, end, footer, false)
                binding.noContentView.setContent(listItemContent, listResult.showNoContent, null)

                val resultsBinding = fragment.binding
                val context = fragment.requireContext()
                // The no-results title embeds the current search text, and the message line is
                // cleared.
                val noResultsText = context.getString(
                    R.string.no_results_found,
                    fragment.binding.searchField.text,
                )
                val noResultMessage = resultsBinding.noResultsLayout.noResultMessage
                val showNoResults = listResult.showNoResults
                noResultMessage.root.visibility = if (showNoResults) View.VISIBLE else View.GONE
                noResultMessage.title.text = noResultsText
                noResultMessage.message.text = ""

                val showNoContent = listResult.showNoContent
                // The list container shows only when neither the no-content view nor the
                // no-results view does.
                fragment.binding.scheduleContainer.visibility =
                    if (!showNoContent && !showNoResults) View.VISIBLE else View.GONE

                val listState = listResult.listState
                // On large screens quick search is forced on, whatever the state's own flag says.
                val scheduleListState = listState.copy(
                    isQuickSearch = listState.isQuickSearch || fragment.isLargeScreen(),
                )
                val filteredScheduleListState =
                    filteredScheduleListState(scheduleListState, fragment.appDomainSettingsProvider)

                val reminderHelper = fragment.weekendBarReminderHelper
                reminderHelper.activity = fragment.requireActivity()

                val weekendBar = fragment.binding.weekendBar
                weekendBar.setup(
                    fragment.analyticsManager,
                    scheduleListState,
                    fragment.weekendBarReminderHelper,
                    filteredScheduleListState,
                    FragmentAction(24, fragment),
                )
                weekendBar.setNotificationButtonBackground(fragment.favoritesRepository.hasNotifications())

                val mode = weekendBar.mode
                val scheduleViewModel = fragment.getScheduleViewModel()
                val selectedStage = fragment.getNavigationState().navigationParams?.stage
                val selectedDay = fragment.getNavigationState().navigationParams?.day
                val isInitializedWithState = fragment.getScheduleViewModel().tabsInitialized
                // Grid mode takes its days from the filtered state, and list mode takes them from
                // the unfiltered one.
                val tabData =
                    if (mode == WeekendBar.Mode.GRID) {
                        filteredScheduleListState.days
                    } else {
                        scheduleListState.days
                    }
                scheduleViewModel.tabsController.updateTabs(
                    selectedStage,
                    selectedDay,
                    isInitializedWithState,
                    tabData,
                )

                // Set after the first updateTabs, so later emissions pass true as the initialized
                // flag.
                fragment.getScheduleViewModel().tabsInitialized = true

                // Search shows only when the feature is on for this item, the screen is not large
                // and there is content.
                fragment.binding.searchField.visibility =
                    if (SearchFeature.isEnabled(item, true) && !fragment.isLargeScreen() && !showNoContent) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // Reads the search field visibility set just above, so this call must stay after
                // that assignment.
                fragment.scheduleShareHelper.configure(
                    item,
                    fragment.binding.shareButton,
                    fragment.binding.searchField.visibility == View.VISIBLE,
                )

                val shareBinding = fragment.binding
                shareBinding.shareButton.setOnClickListener(ScheduleClickListener(fragment, listResult, 0))

                val hasGridWeekends = fragment.binding.weekendBar.hasGridWeekends()
                // The grid button needs the tablet setting and grid weekends, and it is hidden on
                // large screens.
                val showGridButton = isTablet && hasGridWeekends
                fragment.binding.gridButton.visibility =
                    if (showGridButton && !fragment.isLargeScreen()) View.VISIBLE else View.GONE

                val gridBinding = fragment.binding
                gridBinding.gridButton.setOnClickListener(ScheduleClickListener(fragment, item, 1))

                // A child is chosen only when none is shown yet, or when the grid is shown but the
                // bar has no grid weekends; && binds tighter than ||. On a large tablet with grid
                // weekends the grid is shown. Otherwise the list is shown only if the bar has
                // days.
                if (ReminderController.findCurrentFragment(fragment) == null
                    || ReminderController.findCurrentFragment(fragment) is MyScheduleGridFragment
                    && !fragment.binding.weekendBar.hasGridWeekends()
                ) {
                    if (fragment.isLargeScreen() && fragment.binding.weekendBar.hasGridWeekends() && isTablet) {
                        fragment.showGrid(item)
                    } else {
                        val weekendBarState = fragment.binding.weekendBar.uiState
                        if (weekendBarState != null && weekendBarState.days.isNotEmpty()) {
                            fragment.showList(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the action first and forwards only after it returns, so an exception from the action
     * stops the value from reaching receiver.
     */
    private suspend fun transformAndEmit(value: Any?) {
        (argument as suspend (Any?) -> Unit).invoke(value)
        (receiver as FlowCollector<Any?>).emit(value)
    }

    /**
     * A zero or negative count does nothing. The first positive count sets the flag and emits
     * START. Later positive counts find the flag set and emit nothing more.
     */
    suspend fun startOnPositive(value: Int) {
        if (value > 0) {
            val started = argument as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (receiver as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    suspend fun updateTabs(
        tabsData: List<Any?>,
    ) {
        val viewModel = receiver as TabsViewModel
        val state = viewModel.state
        val selectedTab = argument as Int?
        while (true) {
            val oldState = state.value
            val newSelection = viewModel.resolveSelectedTab(tabsData, selectedTab)
            val newState = TabState(tabsData, newSelection)
            if (state.compareAndSet(oldState, newState)) {
                break
            }
        }
    }

}
