/*
 * Shows the AMEX page in a web view, tied to the item and navigation type passed in as navigation
 * arguments. Once the view exists, it starts a URL fetch in the background, applies the background
 * image and sets up the toolbar against the activity-scoped view model. It tints the progress bar
 * with the palette's accent colour and links the toolbar to the web view's scrolling. Each fetched
 * result goes to a handler built with this fragment. Screen open and close events are logged on
 * resume and pause.
 */
package com.synotec.source.amex

import amex.enrollment.AmexFragmentArgs
import amex.enrollment.SuccessUrlViewModel
import analytics.AnalyticsManager
import app.database.queries.MultiCaseLambda
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider
import com.synotec.source.R
import com.synotec.source.amex.databinding.FragmentAmexBinding
import dagger.hilt.android.AndroidEntryPoint
import delegate.ViewBindingDelegate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigator.Navigator
import model.ScreenAction
import model.ScreenEvent
import ui.ads.AdsScrollController as TopBarsScrollManager
import theme.AegColor
import theme.AegColorPalette
import viewmodel.AmexViewModel
import viewmodel.BackClickHandler

/**
 * Displays the AMEX page within a WebView.
 */
@AndroidEntryPoint(Fragment::class)
class AmexFragment : Hilt_AmexFragment(R.layout.fragment_amex) {

    /**
     * Activity-scoped, so every fragment of the same activity that asks for it gets this same
     * instance.
     */
    private val amexViewModel: AmexViewModel by activityViewModels()

    val paymentViewModel: SuccessUrlViewModel by activityViewModels()

    @Inject
    lateinit var topBarsScrollManager: TopBarsScrollManager

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var aegColorPalette: AegColorPalette

    val binding by ViewBindingDelegate(FragmentAmexBinding::class.java, this)

    private val args by navArgs<AmexFragmentArgs>()

    /**
     * CLOSE is logged before super.onPause and OPEN after super.onResume, so each resume and pause
     * pair logs one event of each kind.
     */
    override fun onPause() {
        val event = ScreenEvent(args.item, ScreenAction.CLOSE)
        analyticsManager.logEvent(event)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val event = ScreenEvent(args.item, ScreenAction.OPEN)
        analyticsManager.logEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val item = args.item

        // Runs in the view model's scope rather than the view's, so the fetch outlives a recreated
        // view. Every onViewCreated starts a new fetch.
        paymentViewModel.viewModelScope.launch(Dispatchers.IO) {
            paymentViewModel.fetchUrl()
        }

        backgroundImageProvider.apply(view, binding.webView, item, args.navigationType)

        binding.toolbar.observeViewModel(
            amexViewModel,
            this,
            item,
            com.google.firebase.messaging.g_2(args.navigationType),
            null,
            BackClickHandler(item),
            navigator::openMoreOptions,
        )

        binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(aegColorPalette.getColor(AegColor.ACCENT)))

        // Keyed by the item's id. The toolbar is the only view passed as tied to this web view's
        // scrolling.
        topBarsScrollManager.attachScrollChangeListener(
            item.id,
            binding.webView,
            listOf(binding.toolbar),
        )

        // Bound to the view lifecycle, so results stop arriving once the view is destroyed.
        paymentViewModel.result.observe(viewLifecycleOwner) { MultiCaseLambda(16, this)(it) }
    }
}
