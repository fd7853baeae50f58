/*
 * Shows a congratulation screen for the item passed in the navigation arguments. It styles the
 * root view, wires the toolbar to the activity-wide title view model, plays the Lottie animation
 * the view model emits, and hands headline and banner collection to PulseCongratsCollector. An ad
 * update for the item runs in the view model's own scope. Analytics records OPEN on each resume
 * and CLOSE on each pause. Tapping the toolbar's up action or the animation layout returns to the
 * previous screen.
 */
package com.synotec.source.feature.wristband.pulse.congrats

import actions.TitleActionsViewModel
import actions.ToolbarItem
import app.pulse.AdsViewModel
import app.core.Dispatcher
import coil.load
import analytics.events.PageAction
import analytics.PageItemEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.synotec.source.R
import com.synotec.source.databinding.FragmentPulseCongratsBinding
import dagger.hilt.android.AndroidEntryPoint
import delegate.FragmentViewBindingDelegate
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.NavigationHandler
import app.richcontent2.Painter
import palette.AegColorPalette
import palette.AegColorRole
import provider.FontsProvider
import pulse.PulseCongratsViewModel
import app.pulse.NavigationClickHandler
import app.pulse.PulseCongratsFragmentArgs
import app.pulse.PulseCongratsCollector
import app.navigation.request.BrowserDestination
import android.net.Uri

@AndroidEntryPoint(Fragment::class)
class PulseCongratsFragment : Hilt_PulseCongratsFragment(R.layout.fragment_pulse_congrats) {

    val args: PulseCongratsFragmentArgs by navArgs()
    val binding by FragmentViewBindingDelegate(FragmentPulseCongratsBinding::class.java, this)
    /**
     * Both this property and viewModelDelegate use viewModels() with the fragment as owner and the
     * same class, so they resolve to one instance from this fragment's ViewModelStore.
     */
    private val pulseCongratsViewModel: PulseCongratsViewModel by viewModels()
    /** The same view model's lazy, as `PulseCongratsCollector` reads it. */
    val viewModelDelegate: Lazy<PulseCongratsViewModel> = viewModels()
    /**
     * Scoped to the hosting activity, so the toolbar state is shared with other fragments of that
     * activity rather than rebuilt per screen.
     */
    private val titleActionsViewModel: TitleActionsViewModel by activityViewModels()

    @Inject lateinit var analyticsManager: Dispatcher
    @Inject lateinit var aegColorPalette: AegColorPalette
    @Inject lateinit var painter: Painter
    @Inject lateinit var backgroundImageProvider: FontsProvider
    @Inject lateinit var navigator: NavigationHandler

    /**
     * Pairs with the OPEN event in onResume, so every resumed stretch is bracketed by one OPEN and
     * one CLOSE for the same item.
     */
    override fun onPause() {
        analyticsManager.logEvent(PageItemEvent(args.item, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(PageItemEvent(args.item, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        painter.paint(binding.root)
        backgroundImageProvider.applyBackground(args.item, args.navigationType, binding.root)
        val event = args.item
        binding.toolbar.observeViewModel(
            titleActionsViewModel,
            this,
            null,
            NavigationClickHandler(args.navigationType),
            null,
            ToolbarItem(event),
            navigator::navigateUp,
        )
        // Collection is bound to the view lifecycle and stops when the view is destroyed, so it
        // never touches a binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            pulseCongratsViewModel.pulseCongrats.collect { pulseCongrats ->
                binding.lottieAnimation.setAnimation(pulseCongrats.animation)
            }
        }
        // The headline and the banner with its link (PulseCongratsCollector: HandlerDispatcher kind 8).
        viewLifecycleOwner.lifecycleScope.launch { PulseCongratsCollector(this@PulseCongratsFragment).collect() }

        // The ad update runs in the view model's scope on its io dispatcher, so it can outlive
        // this view and ends only when the view model is cleared.
        val congratsViewModel = pulseCongratsViewModel
        val placementId = getString(R.string.ads_rich_placement_id)
        congratsViewModel.viewModelScope.launch(congratsViewModel.dispatchers.io) {
            congratsViewModel.updateItemAd(event, placementId)
        }

        binding.animationLayout.setBackgroundColor(aegColorPalette.getColor(AegColorRole.BACKGROUND))
        // Tapping anywhere on the animation layout leaves the screen, the same as the toolbar's up
        // action.
        binding.animationLayout.setOnClickListener { navigator.navigateUp() }
    }

    /** Opens a banner's link as the app routes links: `internal://<id>` opens that item, any other URL the browser. */
    fun openLink(link: String) = navigator.navigate(BrowserDestination(Uri.parse(link)))
}
