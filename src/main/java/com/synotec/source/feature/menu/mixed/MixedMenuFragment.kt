package com.synotec.source.feature.menu.mixed

import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider
import base.BaseMenuFragment
import com.synotec.source.databinding.FragmentMixedMenuBinding
import app.richcontent2.Painter
import app.fontscale.FontsProvider
import wristband.WristbandViewModel
import wristband.Callback2
import common.NavigatorAction
import app.navigation.request.BrowserDestination
import app.navigation.request.ItemNavigationRequest
import app.webview.ReminderSettings
import android.net.Uri
import com.synotec.source.R
import com.synotec.source.core.ui.searchBar.SearchBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import mixedadapter.MixedMenuAdapter
import mixedmenu.MixedMenuFragmentArgs
import mixedmenu.MixedMenuViewModel
import theme.AegColorPalette
import app.theme.AegColorRole
import refresh.RefreshNotifier
import app.navigation.Navigator
import ui.ads.AdsScrollController
import app.data.KeywordNormalizer
import app.core.Dispatcher
import bindingdelegate.ViewBindingDelegate
import webclient.LocalWebClientFactory

@AndroidEntryPoint(BaseMenuFragment::class)
class MixedMenuFragment : Hilt_MixedMenuFragment(12) {

    private val inboxViewModel: WristbandViewModel by activityViewModels()

    private val searchViewModel: MixedMenuViewModel by viewModels()

    @Inject lateinit var aegColorPalette: AegColorPalette

    @Inject lateinit var paletteViewPainter: Painter

    @Inject lateinit var fontsProvider: FontsProvider

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var localWebClientFactory: LocalWebClientFactory

    @Inject lateinit var analyticsManager: Dispatcher

    @Inject lateinit var topBarsScrollManager: AdsScrollController

    val menuViewModel: MixedMenuFragmentArgs by navArgs()

    @Inject lateinit var adsProvider: KeywordNormalizer

    @Inject lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject lateinit var refreshNotifier: RefreshNotifier

    val binding by ViewBindingDelegate(FragmentMixedMenuBinding::class.java, this)

    /**
     * CLOSE is tracked before super.onPause() and OPEN after super.onResume(), so each visible
     * period is reported as one OPEN/CLOSE pair for the same item.
     */
    override fun onPause() {
        analyticsManager.logEvent(ItemPageViewEvent(menuViewModel.item, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(ItemPageViewEvent(menuViewModel.item, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = menuViewModel.item
        binding.toolbar.observeViewModel(
            inboxViewModel, this,
            item,
            menuViewModel.navigationType,
            null,
            Callback2(item),
            NavigatorAction(navigator, 12)
        )

        val search = menuViewModel.navigationParams?.search
        with(SearchBar) { binding.searchBar.styleSearchBar(item, adsProvider, aegColorPalette) { searchViewModel.onSearchQueryChanged(it) } }
        // The prefill runs after setup(), which is where the query listener is handed in. Without
        // a search param the bar keeps its default text.
        if (search != null) {
            binding.searchBar.searchInput.setText(search)
        }

        // Links opened in the web tiles go through the navigator (`internal://<id>` opens that item).
        localWebClientFactory.bind(this, item, object : ReminderSettings {
            override fun onLinkClicked(uri: Uri) = navigator.navigate(BrowserDestination(uri))
        })

        val viewBinding = binding
        viewBinding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(aegColorPalette.getColor(AegColorRole.ACCENT))

        backgroundImageProvider.applyBackground(menuViewModel.item, menuViewModel.navigationType, binding.root)

        val adapter = MixedMenuAdapter(
            localWebClientFactory = localWebClientFactory,
            palette = aegColorPalette,
            paletteViewPainter = paletteViewPainter,
            onClickPage = { searchViewModel.toggle(it) },
            onClickUrl = { navigator.navigate(ItemNavigationRequest(it.id)) },
            onClickBrochure = { searchViewModel.onClickBrochure(it) },
            onWebPageProgressChange = { viewBinding.progressBar.visibility = if (it < 100) View.VISIBLE else View.GONE },
            onClickLiveNow = ::onLiveNowClick,
            onDismissHeader = { searchViewModel.dismissHeader(it) },
        )

        viewBinding.menuList.adapter = adapter

        lifecycleScope.launch {
            // The adapter is read back from menuList on every emission, so each new list goes to
            // whatever adapter the list holds at that moment.
            searchViewModel.items.collect { items ->
                (binding.menuList.adapter as MixedMenuAdapter).submitList(items)
            }
        }
        // The toolbar and search bar are registered under item.id so both react to scrolling of
        // menuList.
        topBarsScrollManager.attachScrollListener(item.id, binding.menuList, listOf<ConstraintLayout>(binding.toolbar, binding.searchBar))
        // A refresh notification reloads this item through the view model.
        refreshNotifier.subscribe(viewLifecycleOwner.lifecycleScope) { searchViewModel.refresh(item) }
    }

    private fun onLiveNowClick(liveNowLink: String) {
        navigator.openLiveNow(liveNowLink)
    }
}
