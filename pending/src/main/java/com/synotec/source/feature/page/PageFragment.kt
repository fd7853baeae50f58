package com.synotec.source.feature.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.e0_2
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.synotec.source.databinding.FragmentPageBinding
import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import app.actions.ActionRunner
import app.core.Dispatcher
import app.data.AegColorPalette
import app.data.AegColorRole
import app.helpers.PageHelper
import app.navigation2.ActionLambda
import app.observers.ViewModule
import app.page.PageFragmentArgs
import app.page.PageFragmentCallbacks
import app.page.PageViewModel
import app.paint.RefreshObserver
import app.properties.PageActionProperty
import app.properties.ZoomProperty
import app.provider.ItemPayload
import app.provider.ValueProvider
import app.richcontent2.BackgroundImageProvider
import app.schedule2.BaseScheduleFragment
import app.schedule.ui.FragmentItemAction
import app.schedule.ui.FunctionObserver
import app.schedule.ui.NavState
import app.settings.EnableZoom
import app.startup.NavigationHandler
import app.subscription.Callback2
import app.dispatch.LambdaDispatcher
import app.viewbinding.FragmentViewBindingDelegate
import ui.ads.AdsScrollController
import app.webview.FullscreenChromeClient
import javax.inject.Inject

/**
 * Analytics events go out on every pause and resume, so a fragment that stays on screen still logs
 * one OPEN and one CLOSE per foreground cycle.
 */
class PageFragment : BaseScheduleFragment(16) {

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var localWebClientFactory: AdsScrollController

    @Inject
    lateinit var pageHelper: PageHelper

    @Inject
    lateinit var analyticsManager: Dispatcher

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var aegColorPalette: AegColorPalette

    @Inject
    lateinit var refreshNotifier: Callback2

    val resultLauncher = registerForActivityResult(e0_2(2), PageFragmentCallbacks(this))

    val viewModel: PageFragmentArgs by navArgs()

    private val pageViewModelLazy: Lazy<PageViewModel> = viewModels()

    private val settingsViewModelLazy: Lazy<ValueProvider> = activityViewModels()

    val binding: FragmentPageBinding by FragmentViewBindingDelegate(FragmentPageBinding::class.java, this)

    override fun onPause() {
        // CLOSE is sent before the base pause runs, and OPEN after the base resume, so each
        // visit's events come in OPEN then CLOSE order.
        analyticsManager.dispatch(ItemPageViewEvent(viewModel.item, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.dispatch(ItemPageViewEvent(viewModel.item, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val item = viewModel.item
        val contentDelegate = com.google.firebase.messaging.g_2(viewModel.navigationType)
        val binding = this.binding

        backgroundImageProvider.loadBackground(binding.root, binding.webView, item, viewModel.navigationType)

        // The toolbar action is only offered when the item's flag reads "true" (case-insensitive).
        val launcher: LambdaDispatcher? =
            if (EnableZoom.getItemProperty(item, PageActionProperty.KEY, null)?.equals("true", ignoreCase = true) == true)
                LambdaDispatcher(FragmentItemAction(28, this, item), 1)
            else null
        val itemPayload = ItemPayload(item)
        val navState = NavState(navigator, 16)

        binding.toolbar.setup(
            settingsViewModelLazy.value,
            this,
            item,
            contentDelegate,
            launcher,
            itemPayload,
            navState,
        )

        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(aegColorPalette.get(AegColorRole.ACCENT))

        binding.webView.apply {
            // The fragment, item and callbacks are handed over before createClient is called.
            localWebClientFactory.bind(this@PageFragment, item, PageFragmentCallbacks(this@PageFragment))

            webViewClient = localWebClientFactory.createClient()

            webChromeClient = FullscreenChromeClient(binding.root, this)

            EnableZoom.setMixedContentMode(this)

            // LOAD_DEFAULT uses cached resources while they are valid and falls back to the
            // network otherwise.
            settings.cacheMode = WebSettings.LOAD_DEFAULT

            EnableZoom.applyZoom(settings, ZoomProperty.instance.resolve(item, null))

            isHorizontalScrollBarEnabled = false

            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            // Page scripts reach this object as window.Android. WebView only exposes it to pages
            // loaded after this call.
            addJavascriptInterface(
                ActionLambda(pageViewModelLazy.value, binding.webView), "Android"
            )

            // Tied to the view lifecycle, so the observer is dropped when the view is destroyed,
            // even if the fragment itself survives on the back stack.
            pageViewModelLazy.value.pageState.observe(
                viewLifecycleOwner,
                FunctionObserver(7, ViewModule(binding, this@PageFragment, item, 7))
            )
        }
        RefreshObserver.observe(this, refreshNotifier, ActionRunner(2, this, item))
    }
}
