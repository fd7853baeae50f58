/*
 * Hosts an item's schedule and switches a child fragment between a grid view and a list view of
 * it. onViewCreated paints the root, links the weekend bar to the activity's MainViewModel store,
 * starts a lifecycle job and the search-criteria observer, and sets up the toolbar, search bar,
 * share button and refresh-driven load. It then links the grid and list buttons, the day tabs and
 * the tabs controller to the weekend bar. A day picked in the weekend bar enters through
 * onEventGroupSelected, which stores it in ScheduleFilterState and rebuilds or selects the day
 * tabs; a tab the user picks goes back to the weekend bar. showGridFragment and showListFragment
 * bundle the item and navigation params into a new child, hand it to ScheduleFragmentManager with
 * a callback that recolours the switch button, and set the weekend bar's mode.
 */
package com.synotec.source.feature.schedule

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.core.ui.searchBar.SearchBar
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.databinding.FragmentScheduleBinding
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import androidx.fragment.app.Fragment
import app.core.Dispatcher
import app.data.KeywordNormalizer
import app.fragments.FragmentUtils
import app.layout.TabletUtils
import app.navigation.Navigator
import app.actions.ActionRunner
import app.schedule.ui.ClickHandler
import app.observers.LambdaObserver
import app.paint.RefreshObserver
import fonts.FontsProvider
import app.provider.TabletAwareFragment
import app.richcontent2.Painter
import app.share.ShareHelper
import app.startup2.MainViewModel
import app.webview.ReminderController
import background.BackgroundImageProvider
import viewbinding.FragmentViewBindingDelegate
import app.schedule.ui.NavState
import android.widget.TextView
import app.favorites.FavoriteStore
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import events.EventListItem
import manager.ScheduleFragmentManager
import refresh.RefreshNotifier
import schedule.ScheduleListFragmentArgs
import schedule2.ScheduleFilterState
import schedule2.ScheduleFragmentArgs
import schedule2.ScheduleLifecycleJob
import app.navigation2.ScheduleNavigationHelper
import app.scheduleview.ScheduleViewHelper
import app.search.SearchQueryListener
import ui.ads.AdsScrollController
import schedulebase.ScheduleGridFragmentArgs
import theme.AegColorPalette
import app.provider.ItemPayload
import wristband.WristbandViewModel
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Named
import di.ScheduleModule
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ScheduleFragment : Hilt_ScheduleFragment(R.layout.fragment_schedule), TabletAwareFragment {

    @Inject
    lateinit var scheduleFragmentManager: ScheduleFragmentManager

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var scheduleViewHelper: ScheduleViewHelper

    /**
     * Activity-scoped and passed to the toolbar setup.
     */
    private val scheduleViewModelLazy: Lazy<WristbandViewModel> = activityViewModels()
    /**
     * Fragment-scoped: the search criteria, the selected day and the tabs controller survive a
     * configuration change and are cleared only when this fragment is finally destroyed.
     */
    private val searchViewModelLazy: Lazy<ScheduleFilterState> = viewModels()
    /**
     * Activity-scoped, so the weekend pick outlives this fragment and other fragments of the
     * activity share it.
     */
    private val mainViewModelLazy: Lazy<MainViewModel> = activityViewModels()

    val binding: FragmentScheduleBinding by FragmentViewBindingDelegate(FragmentScheduleBinding::class.java, this)
    // Inside the screen `viewModel` is its arguments; the screen's actions outside
    // it (ActionLambda) read `viewModel` as the schedule's view model (schedule2's extension) and `args` as the arguments.
    private val viewModel: ScheduleFragmentArgs by navArgs()

    val args: ScheduleFragmentArgs get() = viewModel

    /** The fonts and colours the timetable's load (ActionLambda kind 3) takes. */
    @Inject
    lateinit var fontsProvider: FontsProvider

    /**
     * Alias of aegColorPalette; like any lateinit property, it throws if read before injection.
     */
    val colorsProvider: AegColorPalette get() = aegColorPalette

    @Inject
    lateinit var refreshNotifier: RefreshNotifier

    @Inject
    lateinit var analyticsManager: Dispatcher

    @Inject
    lateinit var scheduleNavigationHelper: ScheduleNavigationHelper

    @Inject
    lateinit var paletteViewPainter: Painter

    @Inject
    lateinit var appDomainSettingsProvider: KeywordNormalizer

    @Inject
    lateinit var scheduleShareHelper: ShareHelper

    @Inject
    lateinit var aegColorPalette: AegColorPalette

    @Inject
    lateinit var localWebClientFactory: AdsScrollController

    /** The favourites, whose reminders the weekend bar's reminder button shows. */
    @Inject
    lateinit var favoritesRepository: FavoriteStore

    /** The weekend bar's reminder button: the calendar permission and the weekend's events in the calendar. */
    @Inject
    @field:Named(ScheduleModule.WEEKEND_BAR)
    lateinit var weekendBarReminderHelper: ReminderController

    /**
     * Every accessor below hands out this same fragment-scoped instance.
     */
    fun getSearchViewModel(): ScheduleFilterState = searchViewModelLazy.value

    /** The activity's view model: the weekend and day last picked in a weekend bar. */
    internal fun getMainViewModel(): MainViewModel = mainViewModelLazy.value

    // The schedule collector's names for this screen's parts.
    fun getScheduleViewModel(): ScheduleFilterState = getSearchViewModel()

    fun getColorPalette(): AegColorPalette = aegColorPalette

    fun getNavigationState(): ScheduleFragmentArgs = viewModel

    fun showGrid(item: Item) = showGridFragment(item)

    fun showList(item: Item) = showListFragment(item)

    fun showGridFragment(item: Item) {
        // Returns early when the grid is already the current child, so a repeated tap on the grid
        // button neither replaces the child nor resets its state.
        if (FragmentUtils.currentChildFragment(this)?.javaClass == ScheduleGridFragment::class.java) return

        val gridFragment = ScheduleGridFragment()
        val navigationParams = viewModel.navigationParams
        ScheduleGridFragmentArgs(item, navigationParams)
        // Arguments are bundled the way Safe Args does it.
        val bundle = Bundle()
        // Item decides how it is stored, with Parcelable tried first and then Serializable; any
        // other type throws UnsupportedOperationException before a fragment transaction starts.
        if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
            bundle.putParcelable("item", item as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Item::class.java)) {
                throw UnsupportedOperationException(
                    Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("item", item as Serializable)
        }
        // navigationParams may be null; unlike item, if NavigationParams is neither Parcelable nor
        // Serializable the key is left out and nothing is thrown.
        if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java)) {
            bundle.putParcelable("navigationParams", navigationParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
            bundle.putSerializable("navigationParams", navigationParams as Serializable?)
        }
        gridFragment.arguments = bundle

        // The switch-button colours are handed over as a callback, while the weekend bar's mode is
        // set right away on the next line.
        scheduleFragmentManager.showGrid(
            childFragmentManager, gridFragment, ::setupScheduleGridSwitchButtonState
        )

        binding.weekendBar.mode = WeekendBar.Mode.GRID
    }

    fun showListFragment(item: Item) {
        // Same early return as the grid: a tap on the list button while the list is showing does
        // nothing.
        if (FragmentUtils.currentChildFragment(this)?.javaClass == ScheduleListFragment::class.java) return

        val listFragment = ScheduleListFragment()
        val navigationParams = viewModel.navigationParams
        ScheduleListFragmentArgs(item, navigationParams)
        // Arguments are bundled the way Safe Args does it.
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
            bundle.putParcelable("item", item as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Item::class.java)) {
                throw UnsupportedOperationException(
                    Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("item", item as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java)) {
            bundle.putParcelable("navigationParams", navigationParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
            bundle.putSerializable("navigationParams", navigationParams as Serializable?)
        }
        listFragment.arguments = bundle

        // The list's counterpart to showGrid, with the callback that gives the list button the
        // selected colours.
        scheduleFragmentManager.showList(childFragmentManager, listFragment, ::setupScheduleListSwitchButtonState)

        binding.weekendBar.mode = WeekendBar.Mode.LIST
    }

    private fun setupScheduleGridSwitchButtonState() {
        binding.switchButton.setupScheduleGridSwitchButtonState(aegColorPalette)
    }

    private fun setupScheduleListSwitchButtonState() {
        binding.switchButton.setupScheduleListSwitchButtonState(aegColorPalette)
    }

    override fun isTabletLayout(): Boolean {
        // Decided from this fragment on each call rather than cached.
        return TabletUtils.isTablet(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // The weekend bar's popups live in their own windows, so hiding the fragment's view
            // would not hide them; they are dismissed before super runs.
            view?.findViewById<WeekendBar>(R.id.weekendBar)?.dismissPopups()
        }
        super.onHiddenChanged(hidden)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Forwarded so that the current child's menu shows or hides with this fragment; when no
        // child is shown yet, nothing is forwarded.
        FragmentUtils.currentChildFragment(this)?.setMenuVisibility(menuVisible)
    }

    override fun onPause() {
        // Paired with the OPEN event in onResume.
        analyticsManager.logEvent(ItemPageViewEvent(viewModel.item, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(ItemPageViewEvent(viewModel.item, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paletteViewPainter.paint(binding.root)

        backgroundImageProvider.applyBackground(viewModel.item, viewModel.navigationType, binding.root)

        val item = viewModel.item

        // The weekend bar's pick is kept for the share button.
        binding.weekendBar.selectionStore = getMainViewModel().weekendStore

        // Launched on the view's lifecycle, so the job is cancelled when the view is destroyed and
        // a recreated view starts one of its own.
        viewLifecycleOwner.lifecycleScope.launch(block = ScheduleLifecycleJob(this@ScheduleFragment, item, null))

        // Search criteria changes go to a ClickHandler for this fragment and item, only while the
        // view exists.
        getSearchViewModel().searchCriteria.data.observe(
            viewLifecycleOwner,
            LambdaObserver(7, ClickHandler(28, this, item))
        )

        binding.toolbar.setup(
            scheduleViewModelLazy.value,
            this,
            item,
            com.google.firebase.messaging.g_2(viewModel.navigationType),
            null,
            ItemPayload(item),
            NavState(navigator, 17)
        )

        val searchBar = binding.searchBar
        // On a tablet the search bar is GONE, and headerVisible below is derived from it: a phone
        // gives VISIBLE and true, a tablet gives GONE and false, and that is the flag the share
        // button receives.
        val tabletLayout = TabletUtils.isTablet(this)
        searchBar.visibility =
            if (tabletLayout) View.GONE else View.VISIBLE

        // Queries go to setSearchCriteria on the same ScheduleFilterState whose searchCriteria is
        // observed above.
        SearchBar.setup(
            searchBar, item, appDomainSettingsProvider, aegColorPalette,
            SearchQueryListener(getSearchViewModel()::setSearchCriteria)
        )

        val headerVisible = searchBar.visibility == View.VISIBLE
        scheduleShareHelper.setup(item, binding.shareButton, headerVisible)

        // The schedule is loaded now and again after every content refresh.
        RefreshObserver.observe(this, refreshNotifier, ActionRunner(3, this, item))

        // Both clicks go through the show methods, whose early return makes a tap on the active
        // mode do nothing.
        binding.switchButton.binding.gridButton.setOnClickListener { showGridFragment(item) }
        binding.switchButton.binding.listButton.setOnClickListener { showListFragment(item) }

        // A day tab picked shows that day of the weekend on show; a day a link asked for selects its tab.
        binding.dayTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tab position is used as the index into the weekend's event groups; this holds
            // because showDays builds the tabs from that same list, in the same order.
            override fun onTabSelected(tab: TabLayout.Tab) = binding.weekendBar.selectEventGroup(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed;
        // a null selection leaves the weekend bar as it is.
        viewLifecycleOwner.lifecycleScope.launch {
            getScheduleViewModel().tabsController.state.collect { tabs -> tabs.selected?.let(binding.weekendBar::selectEventGroup) }
        }

        // Restores the switch colours on a recreated view; the list tag is checked first, and if
        // no child exists under either tag the button is left as it is.
        if (childFragmentManager.findFragmentByTag(SCHEDULE_LIST_FRAGMENT_TAG) != null) {
            binding.switchButton.setupScheduleListSwitchButtonState(aegColorPalette)
        } else if (childFragmentManager.findFragmentByTag(SCHEDULE_GRID_FRAGMENT_TAG) != null) {
            binding.switchButton.setupScheduleGridSwitchButtonState(aegColorPalette)
        }
    }

    /** The weekend bar picked [day] (narrowed by stage and search): the grid or list shows it, its tab is selected. */
    fun onEventGroupSelected(day: EventListItem) {
        // Stored before showDays, so the filter state holds the day even when the tabs stay
        // unchanged.
        getSearchViewModel().selection.value = day
        showDays(day)
    }

    /** The days of the weekend on show as tabs, [day]'s tab selected. */
    private fun showDays(day: EventListItem) {
        // With no weekend picked the list is empty: existing tabs then differ from the titles and
        // are all removed, and no new tabs are added.
        val days = binding.weekendBar.lastSelectedWeekend?.eventGroups.orEmpty()
        val tabs = binding.dayTabs
        val titles = days.map { it.displayTitle() }
        // Tabs are rebuilt only when their texts differ from the titles in content or order; for
        // example, tabs [Fri, Sat] against titles [Fri, Sat, Sun] are rebuilt, while equal lists
        // keep the tabs and their current selection.
        if (List(tabs.tabCount) { tabs.getTabAt(it)?.text?.toString() } != titles) {
            tabs.removeAllTabs()
            titles.forEach { title ->
                tabs.addTab(tabs.newTab().setText(title).setCustomView(TextView(requireContext()).apply {
                    text = title
                    setTextColor(tabs.unselectedTabColor)
                }), false)
            }
        }
        // Matched by title, not by identity: the first group with day's title wins, and a day not
        // found (index -1) leaves the selection unchanged.
        val index = days.indexOfFirst { it.title == day.title }
        // Skipped when the tab is already selected, so onTabSelected does not fire and
        // selectEventGroup is not called again for the same day.
        if (index >= 0 && tabs.selectedTabPosition != index) tabs.selectTab(tabs.getTabAt(index))
    }

    companion object {
        /**
         * The tags onViewCreated looks up to restore the switch button's colours.
         */
        private const val SCHEDULE_LIST_FRAGMENT_TAG = "SCHEDULE_LIST_FRAGMENT_TAG"
        private const val SCHEDULE_GRID_FRAGMENT_TAG = "SCHEDULE_GRID_FRAGMENT_TAG"
    }
}
