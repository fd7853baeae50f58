/*
 * Shows an item's tabs as pages of a ViewPager2 paired with a TabLayout, logs analytics when the
 * page opens and closes, and can move the tab bar below the pager. The tab lists come from the
 * fragment-scoped TabSelectionState flow, and every emission installs a new
 * ToggleMenuPagerAdapter. Page changes select the matching tab. The selected tab position is
 * captured in onStop into savedState and copied into the instance state in onSaveInstanceState.
 * onViewCreated reads it back to choose the first page shown. A refresh signal asks for the same
 * item's tabs again.
 */
package com.synotec.source.feature.menu.toggle

import ads.AdsProvider
import adsettings.getAdsSetting
import analytics.AnalyticsManager
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import colors.parseColorOrDefault
import com.synotec.source.databinding.FragmentToggleMenuBinding
import common.PaletteViewPainter
import common.observeRefresh
import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import itemsettings.getItemSetting
import kotlinx.coroutines.launch
import main.BackHandler
import app.startup2.MainViewModel
import navdialogs.MenuHelper
import navigators.NavigatorRegistry
import pager.PageChangeCallback
import palette.ColorPalette
import palette.PaletteColor
import refresh.RefreshNotifier
import screen.isLandscape
import app.settings.TabBarColorSetting
import settings.TabBarPositionSetting
import shop.ShopViewModel
import app.navigation2.TabSelectionState
import app.navigation2.ToggleMenuFragmentArgs
import toggle.ToggleMenuPagerAdapter
import ui.BackgroundImageProvider
import viewbinding.FragmentViewBindingDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class ToggleMenuFragment : Hilt_ToggleMenuFragment(14), BackHandler {

    @Inject lateinit var aegColorPalette: ColorPalette
    @Inject lateinit var paletteViewPainter: PaletteViewPainter
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var adsProvider: AdsProvider
    @Inject lateinit var backgroundImageProvider: BackgroundImageProvider
    @Inject lateinit var navigators: NavigatorRegistry
    @Inject lateinit var refreshNotifier: RefreshNotifier
    @Inject lateinit var menuHelper: MenuHelper
    @Inject lateinit var topBarsScrollManager: ui.ads.AdsScrollController

    /**
     * Scoped to this fragment, so its tabs flow and refreshes belong to this menu alone, unlike
     * the activity-scoped models below.
     */
    private val menuViewModel: TabSelectionState by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val shopViewModel: ShopViewModel by activityViewModels()
    val binding by FragmentViewBindingDelegate(FragmentToggleMenuBinding::class.java, this)
    private val state: ToggleMenuFragmentArgs by navArgs()
    /**
     * Starts empty, so instance state saved before any onStop gets no tab index. onStop replaces
     * it with a bundle holding the selected tab position.
     */
    private var savedState: Bundle = Bundle()

    /** The tabs' view model and the arguments, under the names the menu's actions (app.navigation2) read. */
    val viewModel: TabSelectionState get() = menuViewModel
    val args: ToggleMenuFragmentArgs get() = state

    /** The arguments, the toolbar's view model and the navigator the tabs' binding (ScheduleUiLambda case 9) reads. */
    val navigationArgs: ToggleMenuFragmentArgs get() = state
    val toolbarViewModel: wristband.WristbandViewModel by activityViewModels()
    @Inject lateinit var navigator: app.navigation.Navigator

    /** A result for the menu: a tab index selects that tab, a navigation request is followed. */
    fun onMenuResult(result: Any?, item: com.synotec.presents.data.model.Item, arguments: Bundle) {
        // Any other result, including null, is ignored. An index with no matching tab selects
        // nothing, because getTabAt then returns null.
        when (result) {
            is Int -> binding.tabLayout.getTabAt(result)?.select()
            is action.NavAction -> navigators.navigate(result)
        }
    }

    /**
     * Back is handled here only in landscape.
     */
    override fun shouldHandleBack(): Boolean = isLandscape

    override fun onPause() {
        // CLOSE is logged before super.onPause and OPEN after super.onResume, so each resume and
        // pause pair yields one open and one close event for state.item.
        analyticsManager.logEvent((ItemPageViewEvent(state.item, PageAction.CLOSE)))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent((ItemPageViewEvent(state.item, PageAction.OPEN)))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Calling super first lets the stored tab index overwrite any key of the same name that
        // the superclass put.
        super.onSaveInstanceState(outState)
        outState.putAll(savedState)
    }

    override fun onStop() {
        super.onStop()
        savedState = Bundle().apply {
            // The value is -1 when no tab is selected.
            putInt("SELECTED_INDEX_ARG", binding.tabLayout.selectedTabPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val item = state.item
        // The background is chosen from both the item and its parent item and is applied to the
        // root view.
        backgroundImageProvider.applyBackground(item, state.parentItem, binding.root)

        // Each refresh signal asks the view model to reload the tabs for this same item, and the
        // result reaches the pager through the tabs flow below.
        observeRefresh(refreshNotifier) { menuViewModel.refresh(item) }

        val viewPager = binding.viewPager
        // Swiping is off, so pages change only in code. The callback then selects the tab at the
        // new position to keep the bar in step.
        viewPager.isUserInputEnabled = false
        viewPager.isSaveEnabled = true
        viewPager.registerOnPageChangeCallback(PageChangeCallback(0) { position ->
            binding.tabLayout.getTabAt(position)?.select()
        })

        // Tab bar configured at the bottom: anchor it to the bottom of the root and put the pager above it
        if (getItemSetting(item, TabBarPositionSetting, null) == "bottom") {
            // The tab bar color comes from parseColorOrDefault, given the palette's background
            // color and the tab bar color setting, which is null when unset.
            val tabBarColor = getAdsSetting(adsProvider, TabBarColorSetting.INSTANCE, null)
            val color = parseColorOrDefault(aegColorPalette.getColor(PaletteColor.BACKGROUND), tabBarColor)
            binding.tabLayout.setBackgroundColor(color)

            // Clearing both top constraints leaves the bottom constraint as the only vertical
            // anchor, which pins the tab bar to the root's bottom edge.
            binding.tabLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = binding.root.id
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            // The pager then fills the space between the bottom of the header and the top of the
            // tab bar.
            binding.viewPager.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToTop = binding.tabLayout.id
                topToBottom = binding.header.id
            }
        }

        paletteViewPainter.paint(binding.root)

        val tabs = menuViewModel.tabs
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // This is null without saved state. With saved state it is the stored index, or 0 if
            // the key is absent.
            var restoredIndex = savedInstanceState?.getInt("SELECTED_INDEX_ARG", 0)
            tabs.collect { menuTabs ->
                val index = restoredIndex ?: binding.viewPager.currentItem.takeIf { binding.viewPager.adapter != null }
                restoredIndex = null
                // Setting a new adapter resets the pager to page 0, which is why the index is
                // captured before this line.
                binding.viewPager.adapter = ToggleMenuPagerAdapter(this@ToggleMenuFragment, item, menuTabs)
                // The restored index is applied after the first emission only, and defaults to 0;
                // later emissions keep the current page. Its key must match the one written in onStop.
                index?.let { binding.viewPager.setCurrentItem(it, false) }
            }
        }
    }
}
