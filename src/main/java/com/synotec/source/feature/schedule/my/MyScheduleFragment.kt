/*
 * Builds the "my schedule" screen: a top bar, a weekend bar, a grid/list switch, and one child
 * fragment (grid or list) that draws the chosen day. The model's items, filter state and search
 * filter are combined into one flow. Each emission feeds the weekend bar, whose day callback
 * writes `myScheduleModel.selection`. Both child fragments get this same `MyScheduleViewModel`
 * through `requireParentFragment()` and collect that selection. The switch buttons only set
 * `scheduleMode`; its observer does the swap through `scheduleFragmentManager`, and
 * `switchToGrid`/`switchToList` return early when that child is already on top.
 */
package com.synotec.source.feature.schedule.my

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import tracking.AnalyticsManager
import model.ScreenAction
import model.ScreenEvent
import palette.AegColorPalette as Palette
import extensions.topChildFragment
import common.observeRefresh
import app.navigation.Navigator
import app.richcontent2.Painter
import app.schedule.ui.ItemSearchFilter
import app.schedule2.DispatchLambda
import background.BackgroundImageProvider
import viewbinding.FragmentViewBindingDelegate
import bottombar.BottomBarScrollManager
import capabilities.BiCapabilities
import config.Configurator
import flows.CombinedFlow
import schedulemodel.MyScheduleResult
import usecase.AnalyticsContentInteractionUseCase
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.databinding.FragmentScheduleMyBinding
import com.google.firebase.messaging.g_2
import dagger.hilt.android.AndroidEntryPoint
import helpers.isInsideViewPager
import javax.inject.Inject
import kotlinx.coroutines.launch
import main.BackNavigable
import manager.ScheduleFragmentManager
import myschedule.MainSchedule
import app.schedule.ui.MyScheduleGridFragmentArgs
import app.schedule.ui.MyScheduleListFragmentArgs
import app.schedule.ui.SearchArgs
import myschedule.MyScheduleViewModel
import refresh.RefreshNotifier
import wristband.Callback2
import wristband.WristbandViewModel

@AndroidEntryPoint(MainSchedule::class)
class MyScheduleFragment : Hilt_MyScheduleFragment(), BackNavigable {
    /**
     * Scoped to the activity, so it is shared beyond this screen; here it is only handed to the
     * top bar.
     */
    private val model: WristbandViewModel by activityViewModels()
    /**
     * Scoped to this fragment; the grid and list children reach the same instance by passing their
     * parent as owner.
     */
    val myScheduleModel: MyScheduleViewModel by viewModels()
    val binding: FragmentScheduleMyBinding by FragmentViewBindingDelegate(FragmentScheduleMyBinding::class.java, this)
    /**
     * Supplies the screen's `item`, `navigationType` and `navigationParams`; read again on each
     * access.
     */
    val args: SearchArgs by navArgs()

    /** The collectors' name for [myScheduleModel]. */
    val viewModel: MyScheduleViewModel get() = myScheduleModel

    @Inject
    lateinit var scheduleFragmentManager: ScheduleFragmentManager

    @Inject
    lateinit var palette: Palette

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var paletteViewPainter: Painter

    @Inject
    lateinit var bottomBarScrollManager: BottomBarScrollManager

    @Inject
    lateinit var biCapabilities: BiCapabilities

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var configurator: Configurator

    @Inject
    lateinit var refreshNotifier: RefreshNotifier

    @Inject
    lateinit var analyticsContentInteractionUseCase: AnalyticsContentInteractionUseCase

    @Inject
    lateinit var navigator: Navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val item = args.item
        // Each refresh signal reloads this screen's item, only while the view-bound observer is
        // active.
        observeRefresh(refreshNotifier) {
            myScheduleModel.refresh(item)
        }

        paletteViewPainter.paint(binding.root)
        backgroundImageProvider.setBackground(
            args.item,
            args.navigationType,
            binding.root,
        )

        // The top bar watches the activity-level model for this item; its back action goes to
        // `navigator.navigateBack`.
        binding.fragmentScheduleMyTopBar.observeViewModel(
            model,
            this,
            item,
            g_2(args.navigationType),
            null,
            Callback2(item),
            navigator::navigateBack,
        )

        // The favourites by weekend and day (narrowed by the search) in the weekend bar, the empty state when there are
        // none; the day picked is drawn by the grid or list.
        viewLifecycleOwner.lifecycleScope.launch {
            // The upstream is collected only while the view is at least STARTED; it is cancelled
            // below that and collected afresh on return.
            CombinedFlow(myScheduleModel.dataSource.items.asFlow(), myScheduleModel.filterState, ItemSearchFilter(myScheduleModel, null, 0), 2)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                    // The filtered items are dispatched before the selection reset and weekend bar
                    // setup below, once per emission.
                    DispatchLambda(4, this@MyScheduleFragment)(MyScheduleResult(it.filteredConfig.items))
                    // No favourites left: no day is on show.
                    if (it.filteredConfig.weekends.isEmpty()) myScheduleModel.selection.value = null
                    // The bar is set up again on every emission, with the same filtered config
                    // passed in two positions.
                    binding.fragmentScheduleWeekendBar.setup(analyticsManager, it.filteredConfig, null, it.filteredConfig) { day ->
                        myScheduleModel.selection.value = day
                    }
                }
        }
        // The grid and list buttons only write `scheduleMode`; the swap itself happens in the
        // observer below, so a tap and a restored value take the same path.
        binding.fragmentScheduleMySwitchButton.binding.gridButton.setOnClickListener { myScheduleModel.scheduleMode.value = true }
        binding.fragmentScheduleMySwitchButton.binding.listButton.setOnClickListener { myScheduleModel.scheduleMode.value = false }

        // The back button appears only inside a view pager, the same test `canGoBack` uses.
        binding.fragmentScheduleMyBackButton.isVisible = isInsideViewPager()

        // LiveData delivers its current value again when the view is recreated. The early return
        // in each switch method makes such repeats do nothing.
        myScheduleModel.scheduleMode.observe(viewLifecycleOwner) { isGridMode ->
            if (isGridMode) {
                switchToGrid(item)
            } else {
                switchToList(item)
            }
        }
    }

    /**
     * Each OPEN here is paired with a CLOSE in `onPause`.
     */
    override fun onResume() {
        super.onResume()
        analyticsManager.track(ScreenEvent(args.item, ScreenAction.OPEN))
    }

    override fun onPause() {
        // CLOSE is tracked before the superclass call, while the fragment still counts as resumed.
        analyticsManager.track(ScreenEvent(args.item, ScreenAction.CLOSE))
        super.onPause()
    }

    /**
     * Passes the menu visibility down to the child on top, so the grid or list follows this
     * fragment.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        topChildFragment()?.setMenuVisibility(menuVisible)
    }

    override fun canGoBack(): Boolean = isInsideViewPager()

    /**
     * Collapses the weekend bar only on hiding; with no view the lookup yields null and nothing
     * happens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            view?.findViewById<WeekendBar?>(R.id.fragment_schedule_weekend_bar)?.collapse()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * `item` becomes the child's `item`, and `args.item` becomes its `myScheduleItem`. Example:
     * two `true` values in a row, where the second finds the grid on top and returns without a new
     * fragment.
     */
    fun switchToGrid(item: Item) {
        // The grid is already shown
        if (topChildFragment()?.javaClass == MyScheduleGridFragment::class.java) {
            return
        }
        val fragment = MyScheduleGridFragment()
        val myScheduleItem = args.item
        val navigationParams = args.navigationParams
        fragment.arguments = MyScheduleGridFragmentArgs(item, myScheduleItem, navigationParams).toBundle()
        // The manager receives a callback that sets the bar mode. The mode is also set directly
        // below, so it is GRID whether or not the manager calls back.
        scheduleFragmentManager.showGrid(
            childFragmentManager,
            fragment,
            ::setupScheduleGridSwitchButtonState,
        )
        binding.fragmentScheduleWeekendBar.mode = WeekendBar.Mode.GRID
    }

    /**
     * Mirrors `switchToGrid` for the list: returns if the list is on top, otherwise builds it with
     * the same argument pairing and sets LIST mode.
     */
    fun switchToList(item: Item) {
        // The list is already shown
        if (topChildFragment()?.javaClass == MyScheduleListFragment::class.java) {
            return
        }
        val fragment = MyScheduleListFragment()
        val myScheduleItem = args.item
        val navigationParams = args.navigationParams
        fragment.arguments = MyScheduleListFragmentArgs(item, myScheduleItem, navigationParams).toBundle()
        scheduleFragmentManager.showList(
            childFragmentManager,
            fragment,
            ::setupScheduleListSwitchButtonState,
        )
        binding.fragmentScheduleWeekendBar.mode = WeekendBar.Mode.LIST
    }

    /**
     * Callback given to the grid swap; leaves the weekend bar in GRID mode.
     */
    private fun setupScheduleGridSwitchButtonState() {
        binding.fragmentScheduleWeekendBar.mode = WeekendBar.Mode.GRID
    }

    /**
     * Callback given to the list swap; leaves the weekend bar in LIST mode.
     */
    private fun setupScheduleListSwitchButtonState() {
        binding.fragmentScheduleWeekendBar.mode = WeekendBar.Mode.LIST
    }
}
