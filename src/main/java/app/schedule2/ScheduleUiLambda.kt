/*
 * Implements one FlowCollector whose emit behaviour is picked by caseIndex, with three untyped
 * slots (first, second, third) holding whatever that case needs and cast back on every emit. Some
 * cases bind UI from each collected value: schedule grids and lists, a download sheet's bitmap,
 * the lineup screen and the toggle menu's tabs and pager. Others act as intermediate operators
 * that transform or filter a value and pass it to a downstream collector held in first or second.
 * State that must survive between emissions lives in shared Ref objects or in tabMediator, so it
 * lasts only as long as this instance is reused.
 */
package app.schedule2

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import app.core.dispatch.ItemUtils
import app.download.ScheduleDownloadOwner
import app.itemui.SharedHelpers
import app.lineup.LineupState
import app.lineup.LineupViewModel
import app.menu.actions.MenuNavigationAction
import app.navigation2.ItemPagerAdapter
import app.navigation2.TabSelectionValue
import app.presents.PresentMatcher
import app.presents.PresentsFilter
import app.schedule.headers.buildTimeHeaders
import app.schedule.scroll.scrollToCurrentTime
import schedule2.ScheduleGridConfig
import app.scheduledata.ScheduleDataSource
import app.settings.ItemFieldKeys
import app.ralvolio.ItemListViewModel
import app.toolbar.ToolbarState
import app.ui.util.applyItemStyle
import app.ui.util.removeAllItemDecorations
import app.util.parseIds
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.databinding.BottomSheetScheduleDownloadBinding
import com.synotec.source.feature.menu.list.lineup.LineupListFragment
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.grid.view.ScheduleGridView
import com.synotec.source.feature.schedule.list.ScheduleListAdapter
import schedule.ScheduleSnapshot
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.g_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Flow collectors for the schedule, lineup and toggle menu screens plus the flow
// operators they rely on; caseIndex selects which behaviour emit runs.
class ScheduleUiLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Wires the drop-while behaviour of case 11; the caller owns matched, and if it is passed in
     * already true every value passes straight through without testing the predicate.
     */
    constructor(
        matched: Ref.BooleanRef,
        downstream: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(matched, downstream, predicate, 11)

    /**
     * Only case 9 uses this; keeping the last mediator lets the next emission detach it before a
     * new one is attached to the same tab layout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Each branch casts the slots to the types its case expects, so building an instance with
     * arguments that do not fit its caseIndex fails with ClassCastException only when emit runs.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Tiles get bound references to the fragment's click and favorite listeners; rows are
            // then bound from sceneData.sorted() and a second ordering produced with the
            // fragment's own sorter.
            0 -> run {
                val sceneData = value as ScheduleSnapshot
                val gridOnClick = (third as ScheduleGridFragment)::onClickListener
                // The as cast on the line above smart-casts third, so this bound reference needs
                // no second cast.
                val gridFavoriteChanged = third::onFavoriteChangeListener
                (first as ScheduleGridView).bindTiles(sceneData.items, second as ScheduleGridConfig, gridOnClick, gridFavoriteChanged)
                val filteredList = sceneData.sorted()
                val sorter = third.aegItemSorter
                first.bindRows(
                    filteredList,
                    sceneData.sortWith(sorter),
                    second,
                )
            }
            // Same steps as case 0, but for the personal schedule grid fragment and its listeners
            // and sorter.
            1 -> run {
                val sceneData = value as ScheduleSnapshot
                val gridOnClick = (third as MyScheduleGridFragment)::onClickListener
                val gridFavoriteChanged = third::onFavoriteChangeListener
                (first as ScheduleGridView).bindTiles(sceneData.items, second as ScheduleGridConfig, gridOnClick, gridFavoriteChanged)
                val filteredList = sceneData.sorted()
                val sorter = third.aegItemSorter
                first.bindRows(
                    filteredList,
                    sceneData.sortWith(sorter),
                    second,
                )
            }
            2 -> {
                val sceneData = value as ScheduleSnapshot
                (first as MyScheduleListFragment).run {
                    val rv = binding.recyclerView
                    (rv.adapter as ScheduleListAdapter).submitTiles(sceneData.headers + sceneData.items)
                    val item = second as Item?
                    applyItemStyle(rv, item)
                    // pendingScroll stays true until scrollToCurrentTime reports success, so a
                    // snapshot that cannot be scrolled yet leaves the scroll to be tried again on
                    // the next emission.
                    if (viewModel.pendingScroll) {
                        viewModel.pendingScroll = !scrollToCurrentTime(rv, sceneData)
                    }
                    // Existing decorations are cleared first so that repeated snapshots do not
                    // stack extra dividers on the list.
                    removeAllItemDecorations(rv)
                    val terms = buildTimeHeaders(sceneData, scheduleTimeFormatter, getString(R.string.at))
                    // Unlike applyItemStyle above, this call needs second to be non-null, because
                    // item!! throws when it is null.
                    SharedHelpers.addAlphaDividers(rv, item!!, terms, colorTheme, fontsProvider)
                    // The saved layout state comes from the optional bundle in third; a missing
                    // bundle or key passes null to onRestoreInstanceState.
                    rv.layoutManager?.onRestoreInstanceState(
                        (third as Bundle?)?.let {
                            BundleCompat.getParcelable(it, "LIST_MENU_STATE_ARG", Parcelable::class.java)
                        },
                    )
                }
            }
            3 -> {
                val bitmap = value as Bitmap
                val owner = first as ScheduleDownloadOwner
                val binding = second as BottomSheetScheduleDownloadBinding
                val scope = third as CoroutineScope
                // Runs on the owner's main dispatcher because applyBitmap works with the bottom
                // sheet's views.
                withContext(owner.dispatchers.main) {
                    owner.applyBitmap(bitmap, binding, scope)
                }
            }
            4 -> {
                val state = value as LineupState
                val weekendData = state.weekendData
                val owner = first as LineupViewModel
                // Without weekend data, any earlier load job is cancelled before a new one starts
                // on the io dispatcher, so only the latest load for rootItem is running.
                if (weekendData == null) {
                    val rootItem = second as Item
                    owner.loadJob?.cancel()
                    owner.loadJob = owner.viewModelScope.launch(owner.dispatchers.io) {
                        owner.loadLineup(rootItem)
                    }
                } else {
                    val fragment = third as LineupListFragment
                    fragment.activity?.let { activity ->
                        fragment.weekendBarReminderHelper.activity = activity
                    }
                    fragment.binding.run {
                        val title = fragment.requireContext().getString(
                            R.string.no_results_found,
                            fragment.binding.searchInput.text,
                        )
                        val noResult = content.noResult
                        val isEmpty = state.isEmpty
                        // The no-result panel and the recycler view get opposite visibilities from
                        // the same isEmpty flag, so exactly one of them shows.
                        noResult.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
                        noResult.title.text = title
                        noResult.message.text = ""
                        fragment.binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
                        fragment.binding.weekendBar.bind(
                            fragment.analyticsManager,
                            weekendData,
                            fragment.weekendBarReminderHelper,
                            weekendData,
                            fragment.viewModel::onChangeEventGroup,
                        )
                        fragment.binding.weekendBar.setNotificationButtonBackground(
                            fragment.favoritesRepository.hasFavorites(),
                        )
                        // viewTracked is passed before it is set true below, so the first bound
                        // state reports false and every later one reports true.
                        owner.tracker.trackLineup(
                            fragment.navigationArgs.navigationParams?.stage,
                            fragment.navigationArgs.navigationParams?.day,
                            owner.viewTracked,
                            weekendData.eventGroups,
                        )
                        owner.viewTracked = true
                    }
                }
            }
            5 -> {
                // Acts as a map step: each presents list becomes one match result for the item in
                // third, emitted downstream.
                val presents = value as List<*>
                val repository = (second as ScheduleDataSource).itemsRepository
                val downstream = first as FlowCollector<Any?>
                downstream.emit(repository.matchItem(third as Item, presents))
            }
            6 -> run {
                val presents = value as List<*>
                val downstream = first as FlowCollector<Any?>
                // A null item or one without an IDS field yields null, and null is still emitted.
                // For example, if the ids parse to 3 and 7 and only 7 has a present, 7's present
                // is emitted.
                val item = second as Item?
                // The first id that resolves to a present wins.
                val result = item
                    ?.let { ItemUtils.getField(it, ItemFieldKeys.IDS, null) }
                    ?.let { ids ->
                        parseIds(ids).firstNotNullOfOrNull { id ->
                            (third as PresentMatcher).findPresent(id.toInt(), presents)
                        }
                    }
                downstream.emit(result)
            }
            7 -> {
                // Same map step as case 5, but takes the repository from the item list view model
                // and uses matchItems.
                val presents = value as List<*>
                val repository = (second as ItemListViewModel).itemsRepository
                val downstream = first as FlowCollector<Any?>
                downstream.emit(repository.matchItems(third as Item, presents))
            }
            8 -> run {
                // Each new presents list re-filters the whole item list in second; when no item
                // matches, an empty list is emitted.
                val presents = value as List<*>
                val filter = third as PresentsFilter
                val destination = (second as List<Item>).filter { item -> filter.matches(item, presents) }
                (first as FlowCollector<Any?>).emit(destination)
            }
            9 -> {
                val projection = value as TabSelectionValue
                val destinations = projection.tabs
                // An empty tab list leaves the toolbar, pager and tabs exactly as they were.
                if (destinations.isNotEmpty()) {
                    val toggleFragment = first as ToggleMenuFragment
                    var navigation = g_2(toggleFragment.navigationArgs.navigationType)
                    val rootItem = second as Item
                    var toolbarState = ToolbarState(rootItem)
                    // A map tab switches the toolbar to nested navigation.
                    if (destinations.any { it.first.itemType.equals("map", true) }) {
                        navigation = g_2(NavigationType.Nested)
                        // With a map tab the toolbar state no longer comes from rootItem but is
                        // built from fixed values.
                        toolbarState = ToolbarState(false, null, null, false)
                    }
                    toggleFragment.binding.toolbar.bind(
                        toggleFragment.toolbarViewModel,
                        toggleFragment,
                        rootItem,
                        navigation,
                        null,
                        toolbarState,
                        MenuNavigationAction(toggleFragment.navigator, 14),
                    )
                    // Every emission installs a new adapter, which is why the old mediator must be
                    // detached before the new one attaches.
                    toggleFragment.binding.viewPager.adapter = ItemPagerAdapter(toggleFragment, destinations)
                    val tabLayout = toggleFragment.binding.tabLayout
                    val viewPager = toggleFragment.binding.viewPager
                    tabMediator?.detach()
                    // Tab labels are read from whatever adapter the pager holds when the callback
                    // runs; getOrNull leaves a tab without text if its position is outside the tab
                    // list.
                    tabMediator = TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
                        val item = (toggleFragment.binding.viewPager.adapter as? ItemPagerAdapter)
                            ?.tabs
                            ?.getOrNull(position)
                            ?.first
                        if (item != null) {
                            tab.text = item.title
                        }
                    }.also { it.attach() }
                    // selectedIndex from the emitted value is applied first; a saved index from
                    // the bundle below can then move the pager again.
                    projection.selectedIndex?.let { index ->
                        toggleFragment.binding.tabLayout.getTabAt(index.toInt())?.let { tab ->
                            toggleFragment.binding.tabLayout.selectTab(tab, true)
                        }
                    }
                    (third as Bundle?)?.let { bundle ->
                        val index = bundle.getInt("SELECTED_INDEX_ARG")
                        val pagerAdapter = toggleFragment.binding.viewPager.adapter as? ItemPagerAdapter
                        // The saved index is used only while it is a valid tab position and
                        // differs from the selected tab. For example, with 3 tabs an index of 3 is
                        // skipped. Bundle.getInt gives 0 when the key is missing.
                        if ((pagerAdapter?.tabs?.size ?: 0) > index &&
                            index != toggleFragment.binding.tabLayout.selectedTabPosition
                        ) {
                            toggleFragment.binding.viewPager.setCurrentItem(index, false)
                        }
                    }
                    // Painting runs last so it covers the toolbar and pager bound above.
                    toggleFragment.paletteViewPainter.paint(toggleFragment.binding.root)
                }
            }
            11 -> {
                // Drops values while the predicate holds, then passes everything through.
                val matched = first as Ref.BooleanRef
                val downstream = second as FlowCollector<Any?>
                // For example, if the predicate is true for 1 and 2 but false for 3, then 1 and 2
                // are dropped, 3 sets matched and is emitted, and a later 1 passes through
                // untested.
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(third as suspend (Any?) -> Boolean).invoke(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
            else -> {
                // Every caseIndex not handled above ends here. A false value makes the item
                // invisible without reading the condition, while a true value reads the condition
                // lambda from the State at emit time, so the latest lambda is the one used.
                var isVisible = false
                if (value as Boolean) {
                    val condition = (third as State<*>).value as (Any?, Any?) -> Boolean
                    // z.l0_2 is compose-animation's Transition (c() its currentState, d its targetState)
                    val source = second as Transition<*>
                    isVisible = condition(source.currentState, source.targetState)
                }
                (first as MutableState<Boolean>).value = isVisible
            }
        }
    }


}
