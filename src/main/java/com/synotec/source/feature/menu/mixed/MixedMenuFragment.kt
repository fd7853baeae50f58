/*
 * Shows one mixed menu item as a list screen. The navigation arguments supply the item, its
 * navigation type and an optional anchor and search term, and onViewCreated wires the toolbar,
 * search bar, web client, background and list adapter to them. Clicks and search input go to
 * MixedMenuViewModel. Its items stream feeds the adapter, and its uiState stream goes to a
 * HandlerDispatcher built on this fragment. Analytics get an open event on every resume and a
 * close event on every pause, and refreshes from RefreshNotifier call the view model's refresh for
 * the same item.
 */
package com.synotec.source.feature.menu.mixed

import analytics.events.ItemPageViewEvent as MenuScreenEvent
import analytics.events.PageAction as ScreenVisibility
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider as BackgroundImageLoader
import background.BackgroundImageProvider
import base.BaseMenuFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.synotec.source.databinding.FragmentMixedMenuBinding
import app.richcontent2.Painter as PaletteViewPainter
import common.observeRefresh
import app.data.KeywordNormalizer as MenuSettings
import fonts.FontsProvider
import wristband.WristbandViewModel as InboxViewModel
import inbox.ItemToolbarTitle
import inboxdata.InboxButtonHandler
import app.inbox.InboxNotificationManager as InboxRepository
import kotlinx.coroutines.launch
import mixedadapter.MixedMenuAdapter
import mixedmenu.AnchorAction
import mixedmenu.MixedMenuFragmentArgs
import mixedmenu.MixedMenuViewModel
import palette.AegColorPalette
import app.theme.AegColorRole as PaletteColor
import refresh.RefreshNotifier
import app.navigation.Navigator as AppNavigator
import scroll.TopBarsScrollManager
import search.SearchQueryListener
import app.data.KeywordNormalizer as AppDomainSettingsProvider
import app.core.Dispatcher as AnalyticsManager
import app.dispatch.ActionThunk
import app.ui.handlers.HandlerDispatcher
import viewbinding.ViewBindingDelegate
import webclient.LocalWebClientFactory

@AndroidEntryPoint(BaseMenuFragment::class)
class MixedMenuFragment : Hilt_MixedMenuFragment(12) {

    /**
     * Scoped to this fragment through viewModels(), so it lives and is cleared with this fragment
     * rather than the activity.
     */
    private val inboxViewModel: InboxViewModel by viewModels()

    private val searchViewModel: MixedMenuViewModel by viewModels()

    @Inject
    lateinit var aegColorPalette: AegColorPalette

    @Inject
    lateinit var paletteViewPainter: PaletteViewPainter

    @Inject
    lateinit var fontsProvider: FontsProvider

    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var localWebClientFactory: LocalWebClientFactory

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var topBarsScrollManager: TopBarsScrollManager

    /**
     * Holds the navigation arguments, not a view model. navArgs reads them lazily from the
     * fragment's arguments on first access and throws if the fragment has no arguments.
     */
    val menuViewModel: MixedMenuFragmentArgs by navArgs()

    @Inject
    lateinit var adsProvider: AppDomainSettingsProvider

    @Inject
    lateinit var inboxRepository: InboxRepository

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var refreshNotifier: RefreshNotifier

    @Inject
    lateinit var backgroundImageLoader: BackgroundImageLoader

    @Inject
    lateinit var menuSettings: MenuSettings

    /**
     * The binding comes from the delegate on each access, so it is only usable while the
     * fragment's view exists.
     */
    val binding by ViewBindingDelegate(FragmentMixedMenuBinding::class.java, this)

    /** The palette and the view model under the names HandlerDispatcher kind 10 reads. */
    val palette get() = aegColorPalette
    val viewModel get() = searchViewModel

    /** The navigator under the name ClickDispatcher kind 14 (the menu's dialog) calls. */
    @JvmName("requireNavigator")
    fun getNavigator() = navigator

    /** Pull to refresh: reloads this menu's item and ends the refresh indicator. */
    fun refresh(binding: FragmentMixedMenuBinding) {
        // The thunk is invoked immediately with this fragment and the item from the arguments.
        ActionThunk(27, this, menuViewModel.item)()
        // The indicator is cleared right after the thunk is invoked, without waiting on any reload
        // result.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onPause() {
        // The close event is tracked before super.onPause, and the open event after
        // super.onResume, so every visible period yields one OPEN and one CLOSE for the same item.
        analyticsManager.track(MenuScreenEvent(menuViewModel.item, ScreenVisibility.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.track(MenuScreenEvent(menuViewModel.item, ScreenVisibility.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = menuViewModel.item
        // An anchor in the navigation parameters is sent as an AnchorAction before the list
        // streams are collected. If there are no parameters or no anchor, nothing is sent.
        menuViewModel.navigationParams?.anchor?.let { searchViewModel.onAction(AnchorAction(it.toInt())) }
        // The toolbar's inbox button opens the inbox through the navigator, and its other
        // navigation requests go to navigator.navigate.
        binding.toolbar.bind(
            inboxViewModel, this,
            item,
            com.google.firebase.messaging.g_2(menuViewModel.navigationType),
            InboxButtonHandler(requireContext(), inboxRepository) { navigator.openInbox() },
            ItemToolbarTitle(item),
            navigator::navigate
        )

        // A search term passed in the navigation parameters is written into the search box after
        // the bar is set up. If there are no parameters or no term, the box is left as setup made
        // it.
        val search = menuViewModel.navigationParams?.search
        binding.searchBar.setup(item, adsProvider, aegColorPalette, SearchQueryListener { searchViewModel.onSearchQueryChanged(it) })
        if (search != null) {
            binding.searchBar.searchInput.setText(search)
        }

        // When the web client asks, the view model reloads.
        localWebClientFactory.attach(this, item) { searchViewModel.reload() }

        val viewBinding = binding
        // The progress bar's spinner takes the palette's ACCENT color.
        viewBinding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(aegColorPalette.getColor(PaletteColor.ACCENT))

        backgroundImageProvider.applyBackground(menuViewModel.item, menuViewModel.navigationType, binding.root)

        // contentResolver in onClickCampaign is fetched through requireActivity at click time, not
        // at creation. The progress callback shows the bar below 100 and hides it at 100, so a
        // value of 40 shows it.
        val adapter = MixedMenuAdapter(
            localWebClientFactory = localWebClientFactory,
            palette = aegColorPalette,
            paletteViewPainter = paletteViewPainter,
            fontsProvider = fontsProvider,
            onClickBrochure = { searchViewModel.onClickBrochure(it) },
            onClickCampaign = { searchViewModel.onClickCampaign(it, requireActivity().contentResolver) },
            onWebPageProgressChange = { viewBinding.progressBar.visibility = if (it < 100) View.VISIBLE else View.GONE },
            onClickLiveNow = ::onLiveNowClick,
            analyticsManager = analyticsManager,
        )

        // Set before collection starts, because the collector below casts the list's adapter to
        // MixedMenuAdapter and would fail if another adapter were in place.
        viewBinding.menuList.adapter = adapter

        // Runs in the view's lifecycle scope, so it stops when the view is destroyed. Unlike
        // uiState, it is not paused below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.items.collect { items ->
                (binding.menuList.adapter as MixedMenuAdapter).submitList(items)
            }
        }
        // The menu's state (its error, no-result view, scroll position and pull to refresh) goes through
        // HandlerDispatcher's mixed-menu kind while the view is at least STARTED, as the checkout's events do.
        viewLifecycleOwner.lifecycleScope.launch {
            // Below STARTED, flowWithLifecycle stops collecting; uiState is collected again each
            // time the view returns to STARTED.
            searchViewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(HandlerDispatcher(10, this@MixedMenuFragment))
        }
        // Hands the list and the two top bars to the scroll manager, keyed by the item's id.
        topBarsScrollManager.register(item.id, binding.menuList, listOf<ConstraintLayout>(binding.toolbar, binding.searchBar))
        observeRefresh(refreshNotifier) { searchViewModel.refresh(item) }
    }

    /**
     * Passes the link straight to the navigator.
     */
    private fun onLiveNowClick(liveNowLink: String) {
        navigator.openLiveNow(liveNowLink)
    }
}
