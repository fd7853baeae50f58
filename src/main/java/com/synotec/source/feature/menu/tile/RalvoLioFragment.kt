package com.synotec.source.feature.menu.tile

import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider
import base.BaseMenuFragment
import com.synotec.source.R
import com.synotec.source.databinding.FragmentRalvoLioBinding
import com.reddit.indicatorfastscroll.FastScrollerView
import common.NavigatorAction
import common.PaletteViewPainter
import common.observeRefresh
import decorations.setupTileItemDecorations
import fastscroll.FastScrollerHost
import app.fontscale.FontsProvider
import wristband.WristbandViewModel
import wristband.Callback2
import itemfeatures.hasFeature
import kotlinx.coroutines.launch
import menufeatures.MenuHeaderFeature
import menufeatures.TileLayoutFeature
import menufeatures.WeekendFeature
import menugroups.isGroupedMenu
import theme.AegColorPalette
import refresh.RefreshNotifier
import app.navigation.Navigator
import scroll.TopBarsScrollManager
import com.synotec.source.core.ui.searchBar.SearchBar.Companion.styleSearchBar
import sections.SectionProvider
import app.data.KeywordNormalizer
import tileadapter.TileMenuAdapter
import tilelayout.setupTileLayoutManager
import app.ralvolio.RalvoLioFragmentArgs
import ralvolio.RalvoLioViewModel
import app.core.Dispatcher
import bindingdelegate.ViewBindingDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import webclient.LocalWebClientFactory

@AndroidEntryPoint(BaseMenuFragment::class)
class RalvoLioFragment : Hilt_RalvoLioFragment(13), FastScrollerHost {

    /**
     * The activity-scoped inbox model is shared across fragments, unlike the fragment-scoped one
     * in the mixed menu.
     */
    private val inboxViewModel: WristbandViewModel by activityViewModels()

    @Inject lateinit var aegColorPalette: AegColorPalette

    @Inject lateinit var paletteViewPainter: PaletteViewPainter

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var analyticsManager: Dispatcher

    @Inject lateinit var localWebClientFactory: LocalWebClientFactory

    @Inject lateinit var topBarsScrollManager: TopBarsScrollManager

    val tileStateViewModel: RalvoLioFragmentArgs by navArgs()

    val binding by ViewBindingDelegate(FragmentRalvoLioBinding::class.java, this)

    @Inject lateinit var sectionProvider: SectionProvider

    @Inject lateinit var secondaryWebClientFactory: LocalWebClientFactory

    @Inject lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject lateinit var refreshNotifier: RefreshNotifier

    @Inject lateinit var fontsProvider: FontsProvider

    @Inject lateinit var appDomainSettingsProvider: KeywordNormalizer

    private val ralvoLioViewModel: RalvoLioViewModel by viewModels()

    override fun getFastScroller(): FastScrollerView = binding.fastScroller

    /**
     * The weekend bar is reset only on hide. Both view and the bar lookup may be null, and then
     * nothing happens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            view?.findViewById<View>(R.id.weekend_bar)?.scrollTo(0, 0) // WeekendBar.reset: the bar is not in yet
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * CLOSE is tracked before super.onPause() and OPEN after super.onResume(), giving one pair per
     * visible period.
     */
    override fun onPause() {
        analyticsManager.logEvent(ItemPageViewEvent(tileStateViewModel.item, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(ItemPageViewEvent(tileStateViewModel.item, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val curItem = tileStateViewModel.item

        // No inbox button handler is passed, so this toolbar has no inbox action from here.
        binding.toolbar.observeViewModel(
            inboxViewModel, this,
            curItem,
            tileStateViewModel.navigationType,
            null,
            Callback2(curItem),
            NavigatorAction(navigator, 13)
        )

        paletteViewPainter.paint(binding.root)

        backgroundImageProvider.applyBackground(
            tileStateViewModel.item,
            tileStateViewModel.navigationType,
            binding.root
        )

        // Weekend menus load their weekends once and refresh through refreshWeekends. Other menus
        // use the plain refresh.
        if (curItem.hasFeature(WeekendFeature)) {
            observeRefresh(refreshNotifier) { ralvoLioViewModel.refreshWeekends(curItem) }
            lifecycleScope.launch { ralvoLioViewModel.loadWeekends(curItem, sectionProvider) }
        } else {
            observeRefresh(refreshNotifier) { ralvoLioViewModel.refresh(curItem) }
        }

        binding.searchBar.styleSearchBar(curItem, appDomainSettingsProvider, aegColorPalette) { ralvoLioViewModel.onSearchQueryChanged(it.toString()) }

        val grid = binding.menuList
        grid.setupTileItemDecorations(curItem)
        // The layout feature is resolved with null as the second argument.
        setupTileLayoutManager(grid, aegColorPalette, TileLayoutFeature.resolve(curItem, null))

        // A header click handler is only needed for grouped menus or menus with a header
        val hasMenuHeader = MenuHeaderFeature.isEnabled(curItem, null)
        val adapter = TileMenuAdapter(
            paletteViewPainter = paletteViewPainter,
            onClickItem = { ralvoLioViewModel.onItemClick(curItem, it) },
            onHeaderClick = when {
                curItem.isGroupedMenu() || hasMenuHeader -> { { ralvoLioViewModel.onHeaderClick(curItem) } }
                else -> null
            },
        )
        grid.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission of tiles(curItem) replaces the adapter's items through setItems.
            ralvoLioViewModel.tiles(curItem).collect { (binding.menuList.adapter as TileMenuAdapter).setItems(it) }
        }
        // weekendBar is registered with the other top bars even when the item lacks
        // WeekendFeature.
        topBarsScrollManager.register(curItem.id, binding.menuList, listOf<ConstraintLayout>(binding.toolbar, binding.weekendBar, binding.searchBar))
    }
}
