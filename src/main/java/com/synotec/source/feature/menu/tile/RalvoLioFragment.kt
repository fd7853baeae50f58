/*
 * Shows one menu item as a tile grid with a search bar, an optional weekend bar and a fast
 * scroller beside the grid. onViewCreated reads the item from the navigation arguments. It binds
 * the toolbar, paints and backgrounds the root, and picks a weekend-aware or plain refresh path
 * depending on the item's WeekendFeature. It then builds the grid's decorations, layout manager
 * and TileMenuAdapter, whose clicks and web progress go to RalvoLioViewModel, and collects that
 * view model's tiles into the adapter. Analytics get an open event on every resume and a close
 * event on every pause.
 */
package com.synotec.source.feature.menu.tile

import analytics.MenuScreenEvent
import analytics.ScreenVisibility
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider
import base.BaseMenuFragment
import com.synotec.source.R
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.databinding.FragmentRalvoLioBinding
import com.reddit.indicatorfastscroll.FastScrollerView
import common.PaletteViewPainter
import common.observeRefresh
import decorations.setupTileItemDecorations
import fastscroll.FastScrollerHost
import fonts.FontsProvider
import inbox.InboxViewModel
import inbox.ItemToolbarTitle
import itemfeatures.hasFeature
import kotlinx.coroutines.launch
import menufeatures.MenuHeaderFeature
import menufeatures.TileLayoutFeature
import menufeatures.WeekendFeature
import menugroups.isGroupedMenu
import palette.AegColorPalette
import refresh.RefreshNotifier
import routing.AppNavigator
import scroll.TopBarsScrollManager
import search.SearchQueryListener
import sections.SectionProvider
import settings.AppDomainSettingsProvider
import tileadapter.TileMenuAdapter
import tilelayout.setupTileLayoutManager
import app.ralvolio.RalvoLioFragmentArgs
import ralvolio.RalvoLioViewModel
import tracking.AnalyticsManager
import viewbinding.ViewBindingDelegate
import webclient.LocalWebClientFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMenuFragment::class)
class RalvoLioFragment : Hilt_RalvoLioFragment(13), FastScrollerHost {

    /**
     * Taken from activityViewModels, so the instance is shared with the activity's other users of
     * that view model.
     */
    private val inboxViewModel: InboxViewModel by activityViewModels()

    @Inject lateinit var aegColorPalette: AegColorPalette

    @Inject lateinit var paletteViewPainter: PaletteViewPainter

    @Inject lateinit var navigator: AppNavigator

    @Inject lateinit var analyticsManager: AnalyticsManager

    @Inject lateinit var localWebClientFactory: LocalWebClientFactory

    @Inject lateinit var topBarsScrollManager: TopBarsScrollManager

    /**
     * Holds the navigation arguments, not a view model. Its item and navigationType drive every
     * setup step below.
     */
    val tileStateViewModel: RalvoLioFragmentArgs by navArgs()

    val binding by ViewBindingDelegate(FragmentRalvoLioBinding::class.java, this)

    @Inject lateinit var sectionProvider: SectionProvider

    @Inject lateinit var secondaryWebClientFactory: LocalWebClientFactory

    @Inject lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject lateinit var refreshNotifier: RefreshNotifier

    @Inject lateinit var fontsProvider: FontsProvider

    @Inject lateinit var appDomainSettingsProvider: AppDomainSettingsProvider

    private val ralvoLioViewModel: RalvoLioViewModel by viewModels()

    /** The view model, under the name the screen's observers and actions (app.ralvolio) read. */
    val viewModel: RalvoLioViewModel get() = ralvoLioViewModel

    /** The weekend bar's reminder button. */
    @Inject @field:javax.inject.Named(di.ScheduleModule.WEEKEND_BAR) lateinit var weekendbarReminderHelper: app.webview.ReminderController

    @Inject lateinit var favoritesRepository: app.favorites.FavoritesRepository

    /** The view beside the grid: the fast scroller. */
    fun sideView(): View = binding.fastScroller

    /**
     * Returns the same view as sideView.
     */
    override fun getFastScroller(): FastScrollerView = binding.fastScroller

    override fun onHiddenChanged(hidden: Boolean) {
        // When the fragment is hidden, the weekend bar is reset before super runs. If there is no
        // view yet, view is null and nothing happens.
        if (hidden) {
            view?.findViewById<WeekendBar>(R.id.weekend_bar)?.reset()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        // Close is tracked before super.onPause, and open after super.onResume, so each visible
        // period yields one OPEN and one CLOSE.
        analyticsManager.track(MenuScreenEvent(tileStateViewModel.item, ScreenVisibility.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.track(MenuScreenEvent(tileStateViewModel.item, ScreenVisibility.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val curItem = tileStateViewModel.item

        // Passes null where an inbox button handler would go, so this toolbar gets none.
        binding.toolbar.bind(
            inboxViewModel, this,
            curItem,
            com.google.firebase.messaging.g_2(tileStateViewModel.navigationType),
            null,
            ItemToolbarTitle(curItem),
            navigator::navigate
        )

        localWebClientFactory.attach(this, curItem) { ralvoLioViewModel.reload() }

        paletteViewPainter.paint(binding.root)

        backgroundImageProvider.applyBackground(
            tileStateViewModel.item,
            tileStateViewModel.navigationType,
            binding.root
        )

        // Only one refresh observer is registered on either branch. Weekend items also start a
        // first weekend load in the fragment's lifecycleScope, which can outlive the view.
        if (curItem.hasFeature(WeekendFeature)) {
            observeRefresh(refreshNotifier) { ralvoLioViewModel.refreshWeekends(curItem) }
            lifecycleScope.launch { ralvoLioViewModel.loadWeekends(curItem, sectionProvider) }
        } else {
            observeRefresh(refreshNotifier) { ralvoLioViewModel.refresh(curItem) }
        }

        binding.searchBar.setup(curItem, appDomainSettingsProvider, aegColorPalette, SearchQueryListener { ralvoLioViewModel.onSearchQueryChanged(it) })

        val grid = binding.menuList
        grid.setupTileItemDecorations(curItem)
        // Passes null as the second argument to resolve.
        setupTileLayoutManager(grid, aegColorPalette, TileLayoutFeature.resolve(curItem, null))

        // One web client is created per view creation and shared by all tiles of this adapter.
        val localWebClient = localWebClientFactory.create()
        // A header click handler is only needed for grouped menus or menus with a header
        val hasMenuHeader = MenuHeaderFeature.isEnabled(curItem, null)
        val adapter = TileMenuAdapter(
            paletteViewPainter = paletteViewPainter,
            localWebClient = localWebClient,
            onClickItem = { ralvoLioViewModel.onItemClick(curItem, it) },
            onHeaderClick = when {
                // Both handlers capture curItem, so header clicks report the menu item, and item
                // clicks report it along with the clicked tile.
                curItem.isGroupedMenu() || hasMenuHeader -> { { ralvoLioViewModel.onHeaderClick(curItem) } }
                else -> null
            },
            onWebPageProgressChange = { ralvoLioViewModel.onWebPageProgress(it) },
        )
        // Set before collection, since the collector casts the list's adapter to TileMenuAdapter.
        grid.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects tiles for this item until the view is destroyed, with no pause below
            // STARTED, replacing the adapter's items on each emission.
            ralvoLioViewModel.tiles(curItem).collect { (binding.menuList.adapter as TileMenuAdapter).setItems(it) }
        }
        // Registers the weekend bar with the toolbar and search bar, under the item's id.
        topBarsScrollManager.register(curItem.id, binding.menuList, listOf<ConstraintLayout>(binding.toolbar, binding.weekendBar, binding.searchBar))
    }
}
