/*
 * Shows a module's line-up as a searchable, fast-scrollable list. On view creation it styles the
 * root and binds the top, search and weekend bars. It also sets up a LineupListAdapter fed from
 * the list view model's rows, and loads once now and again on each refresh notification.
 * Navigation events from the view model go to the navigator with the module item. The scroll
 * position survives recreation: onStop snapshots the layout manager into savedListState,
 * onSaveInstanceState copies that into the outgoing bundle, and the restore waits until the items
 * have loaded.
 */
package com.synotec.source.feature.menu.list.lineup

import adapterconfig.LineupAdapterConfig
import adapters.LineupAdapterProvider
import app.core.Dispatcher
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import background.BackgroundImageProvider
import base.ScheduleBaseFragment
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.R
import com.synotec.source.core.ui.searchBar.SearchBar
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.databinding.FragmentLineupListBinding
import com.reddit.indicatorfastscroll.FastScrollerView
import dagger.hilt.android.AndroidEntryPoint
import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import fastscroll.setupFastScroll
import app.inbox.InboxDiffCallback
import itemsettings.ItemSetting
import itemviews.LineupItemViewFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import layout.LayoutHelper
import lineup.ListArgs as LineupListFragmentArgs
import lineup.LineupListViewModel
import lineupadapter.LineupDiffCallback
import lineupadapter.LineupListAdapter
import app.analytics.LineupEventFactory
import app.ui.util.DecorationResetScrollListener
import listui.applyItemPadding
import navigation.Navigator
import app.richcontent2.Painter
import palette.AegColorPalette
import scroller.ListVisibility
import app.data.KeywordNormalizer
import wristband.WristbandViewModel as LineupSharedViewModel
import ui.ads.AdsScrollController
import viewbinding.ViewBindingProperty

@AndroidEntryPoint(ScheduleBaseFragment::class)
class LineupListFragment : Hilt_LineupListFragment(), ListVisibility {
    // Injections
    @Inject lateinit var aegColorPalette: AegColorPalette
    @Inject lateinit var paletteViewPainter: Painter
    @Inject lateinit var analyticsManager: Dispatcher
    @Inject lateinit var viewBinder: LineupEventFactory
    @Inject lateinit var layoutHelper: LayoutHelper
    @Inject lateinit var backgroundImageProvider: BackgroundImageProvider
    @Inject lateinit var topBarsScrollManager: AdsScrollController
    @Inject lateinit var adapterProvider: LineupAdapterProvider
    @Inject lateinit var imageLoader: InboxDiffCallback
    @Inject lateinit var appDomainSettingsProvider: KeywordNormalizer

    @Inject lateinit var navigator: Navigator

    /** The weekend bar's parts the line-up's weekend binding (ScheduleUiLambda case 4) reads. */
    @Inject lateinit var favoritesRepository: app.favorites.FavoritesRepository
    /**
     * The Named qualifier selects the weekend bar's binding of ReminderController.
     */
    @Inject @field:javax.inject.Named(di.ScheduleModule.WEEKEND_BAR)
    lateinit var weekendBarReminderHelper: app.webview.ReminderController

    // ViewModels
    private val sharedViewModel by activityViewModels<LineupSharedViewModel>()
    /**
     * Scoped to this fragment, unlike the shared and main view models, so the list state is
     * dropped along with the fragment.
     */
    private val listViewModel by viewModels<LineupListViewModel>()

    // NavArgs
    private val navArgs by navArgs<LineupListFragmentArgs>()

    /** The list's view model and arguments under the names the weekend binding reads. */
    val viewModel get() = listViewModel
    val navigationArgs get() = navArgs

    /** What a tile's favourite (DispatchLambda's line-up kind) reads: the arguments, the chosen weekend, the log. */
    val args get() = navArgs
    /**
     * Activity-scoped, so its weekendStore is the same instance across every fragment of the
     * activity.
     */
    internal val mainViewModel: app.startup2.MainViewModel by activityViewModels()
    @Inject lateinit var logLineupUserFavoriteEventUseCase: lineupanalytics.LogLineupUserFavoriteEventUseCase

    val binding by ViewBindingProperty(FragmentLineupListBinding::class.java, this)

    /**
     * Holds the layout manager state taken at the last onStop under the key LIST_MENU_STATE_ARG;
     * it starts as an empty Bundle.
     */
    private var savedListState = Bundle()

    override fun fastScrollerView(): FastScrollerView {
        return binding.fastScroller
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // Hiding the fragment dismisses any open weekend-bar popups. The lookup is null-safe,
            // so nothing happens when there is no view or no bar.
            view?.findViewById<WeekendBar>(R.id.weekend_bar)?.dismissPopups()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        analyticsManager.logEvent(
            ItemPageViewEvent(
                item = navArgs.item,
                pageAction = PageAction.CLOSE
            )
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(
            ItemPageViewEvent(
                item = navArgs.item,
                pageAction = PageAction.OPEN
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the last snapshot taken in onStop. Before the first onStop the bundle is empty,
        // so nothing is added.
        outState.putAll(savedListState)
    }

    override fun onStop() {
        super.onStop()
        // A fresh Bundle replaces the old one. If the list has no layout manager, null is stored
        // under the key.
        savedListState = Bundle().apply {
            putParcelable(
                "LIST_MENU_STATE_ARG",
                binding.recyclerView.layoutManager?.onSaveInstanceState()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paletteViewPainter.paint(binding.root)

        // Parsed from the same arguments bundle the navArgs delegate reads, so args.item and
        // navArgs.item refer to the same module item.
        val args = LineupListFragmentArgs.fromBundle(requireArguments())

        backgroundImageProvider.applyBackground(args.item, args.navigationType, binding.root)

        val sharedViewModel = sharedViewModel
        val item = args.item
        val navigationType = navArgs.navigationType
        val navigator = navigator

        // The navigation type and item are handed over as lambdas, and going back is delegated to
        // the navigator.
        binding.topBar.bind(
            sharedViewModel,
            this,
            navArgs.item,
            { navigationType },
            null,
            { item },
            { navigator.goBack() },
        )

        val viewModel = listViewModel

        // The weekend bar's pick is kept for the favourite events' weekend.
        binding.weekendBar.selectionStore = mainViewModel.weekendStore

        // Load once now and again on every refresh notification.
        val refresh = { viewModel.load(item, requireContext()) }
        val refreshNotifier = viewModel.refreshNotifier
        refresh()
        // The refresh is tied to the view's scope, so notifications reload only while this view
        // exists.
        refreshNotifier.register(viewLifecycleOwner.lifecycleScope, refresh)

        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed.
        // Each event is handled together with the module item.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event -> navigator.handle(event, item) }
        }

        // Any change of the query rebuilds the rows for this item through update. If a value is
        // already set when the observer attaches, that value triggers an update at once.
        viewModel.searchState.query.observe(viewLifecycleOwner) {
            viewModel.update(item)
        }

        SearchBar.styleSearchBar(binding.searchBar, item, appDomainSettingsProvider, aegColorPalette, action = listViewModel::searchLineupItems)

        val alphabetical = ItemSetting.ALPHABETICAL.get(item, true)

        binding.recyclerView.apply {
            // With no item animator, changes from submitted lists appear without animation.
            itemAnimator = null

            applyItemPadding(item)

            setupFastScroll(this, aegColorPalette, alphabetical)

            layoutManager = LinearLayoutManager(context)

            // Items opened from this list always use the modal navigation type, however the list
            // itself was reached.
            val type = NavigationType.Modal
            adapter = LineupListAdapter(
                LineupDiffCallback,
                LineupAdapterConfig(),
                LineupItemViewFactory(
                    paletteViewPainter,
                    aegColorPalette,
                    { clickedItem -> navigator.openItem(clickedItem, type, item) },
                    { binding.searchBar.clearFocus() },
                ),
            )

            addOnScrollListener(DecorationResetScrollListener())

            // Rows from the view model go straight to the adapter. The cast holds because the
            // adapter is assigned just above.
            viewModel.rows.observe(viewLifecycleOwner) { (adapter as LineupListAdapter).submitList(it) }

            // Runs in the fragment's lifecycle scope and waits for awaitItems, so the saved
            // position is applied only once the list has content. On first creation
            // savedInstanceState is null, so nothing is restored.
            lifecycleScope.launch {
                listViewModel.awaitItems(item)
                savedInstanceState?.getParcelable<Parcelable>("LIST_MENU_STATE_ARG")?.let { state ->
                    layoutManager?.onRestoreInstanceState(state)
                }
            }

            // The scroll controller gets this list and all three bars, keyed by the module's id.
            topBarsScrollManager.attach(
                moduleId = item.id,
                recyclerView = this,
                topBars = listOf(binding.topBar, binding.weekendBar, binding.searchBar)
            )
        }
    }
}
