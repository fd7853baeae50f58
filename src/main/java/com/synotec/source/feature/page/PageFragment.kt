/*
 * Shows one item as a web page: the navigation arguments carry the item and its navigation type,
 * and injected helpers set the background, the toolbar and the WebView. onViewCreated wires
 * everything in one pass: background, toolbar with an optional action button, progress tint,
 * WebView clients and settings, the "Android" script bridge, the pageHtml observer, and then the
 * refresh observer. PageViewModel is created lazily on first use, and PageJsInterface and the
 * pageHtml observer both use it. onResume and onPause log an OPEN and a CLOSE event for the item,
 * so each visible period is bracketed by a pair of analytics events.
 */
package com.synotec.source.feature.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.synotec.source.databinding.FragmentPageBinding
import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import app.actions.ActionRunner
import app.core.Dispatcher
import theme.AegColorPalette
import app.theme.AegColorRole
import app.helpers.PageHelper
import app.page.PageJsInterface
import app.observers.ViewModule
import app.page.PageFragmentArgs
import app.page.PageFragmentCallbacks
import app.page.PageViewModel
import app.paint.RefreshObserver
import app.properties.PageActionProperty
import app.properties.ZoomProperty
import wristband.Callback2
import wristband.WristbandViewModel
import background.BackgroundImageProvider
import com.synotec.source.R
import dagger.hilt.android.AndroidEntryPoint
import app.schedule.ui.FunctionObserver
import common.NavigatorAction
import app.settings.EnableZoom
import app.navigation.Navigator
import refresh.RefreshNotifier
import app.page.PageActionButton
import bindingdelegate.ViewBindingDelegate
import webclient.LocalWebClientFactory
import app.webview.FullscreenChromeClient
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PageFragment : Hilt_PageFragment(R.layout.fragment_page) {

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var localWebClientFactory: LocalWebClientFactory

    @Inject
    lateinit var pageHelper: PageHelper

    @Inject
    lateinit var analyticsManager: Dispatcher

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var aegColorPalette: AegColorPalette

    @Inject
    lateinit var refreshNotifier: RefreshNotifier

    /**
     * Registered as a field initialiser, so registration happens before the fragment reaches
     * STARTED, as the Activity Result API requires; results go to a PageFragmentCallbacks for this
     * fragment.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PageFragmentCallbacks(this))

    // Inside the screen `viewModel` is its arguments, as the screen's own lines read it; the screen's actions outside
    // it (ActionLambda) read `viewModel` as the page's view model (the extension below) and `args` as the arguments.
    private val viewModel: PageFragmentArgs by navArgs()

    /**
     * Public alias of the private navArgs property for code outside the class; like navArgs, it
     * throws if the fragment has no arguments bundle.
     */
    val args: PageFragmentArgs get() = viewModel

    /**
     * Kept as a Lazy, so the fragment-scoped view model is created on the first .value read, which
     * happens in onViewCreated or through the viewModel extension at the end of the file.
     */
    val pageViewModelLazy: Lazy<PageViewModel> = viewModels()

    /**
     * Activity-scoped, so the toolbar gets the same instance that other fragments of this activity
     * get.
     */
    private val settingsViewModelLazy: Lazy<WristbandViewModel> = activityViewModels()

    val binding: FragmentPageBinding by ViewBindingDelegate(FragmentPageBinding::class.java, this)

    override fun onPause() {
        // Logged before super.onPause and paired with the OPEN event in onResume, so each OPEN is
        // followed by a CLOSE.
        analyticsManager.logEvent(ItemPageViewEvent(viewModel.item, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(ItemPageViewEvent(viewModel.item, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val item = viewModel.item
        val contentDelegate = com.google.firebase.messaging.g_2(viewModel.navigationType)
        val binding = this.binding

        backgroundImageProvider.apply(binding.root, binding.webView, item, viewModel.navigationType)

        // The toolbar action is only offered when the item's flag reads "true" (case-insensitive).
        val launcher: PageActionButton? =
            if (EnableZoom.getItemProperty(item, PageActionProperty.KEY, null)?.equals("true", ignoreCase = true) == true)
                PageActionButton(this, item)
            else null
        val itemPayload = Callback2(item)
        val navState = NavigatorAction(navigator, 16)

        binding.toolbar.observeViewModel(
            settingsViewModelLazy.value,
            this,
            item,
            contentDelegate,
            launcher,
            itemPayload,
            navState,
        )

        // The progress spinner takes the palette's accent colour as a single-state tint.
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(aegColorPalette.getColor(AegColorRole.ACCENT))

        binding.webView.apply {
            // Called before createClient on the line below, with a new PageFragmentCallbacks
            // rather than the one behind resultLauncher.
            localWebClientFactory.bind(this@PageFragment, item, PageFragmentCallbacks(this@PageFragment))

            webViewClient = localWebClientFactory.createClient()

            webChromeClient = FullscreenChromeClient(binding.root, this)

            EnableZoom.setMixedContentMode(this)

            // LOAD_DEFAULT uses a cached copy while it is valid and otherwise loads from the
            // network.
            settings.cacheMode = WebSettings.LOAD_DEFAULT

            EnableZoom.applyZoom(settings, ZoomProperty.instance.resolve(item, null))

            isHorizontalScrollBarEnabled = false

            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            // A script interface applies only to pages loaded after it is added, so it is added
            // here, before the pageHtml observer starts delivering content; pages reach it as
            // window.Android.
            addJavascriptInterface(
                PageJsInterface(pageViewModelLazy.value, binding.webView), "Android"
            )

            // Observed with viewLifecycleOwner, so delivery stops when the view is destroyed and a
            // recreated view subscribes again; LiveData hands the latest HTML to each new
            // observer.
            pageViewModelLazy.value.pageHtml.observe(
                viewLifecycleOwner,
                FunctionObserver(7, ViewModule(binding, this@PageFragment, item, 7))
            )
        }
        // Registered last, once the WebView and its observers are in place.
        RefreshObserver.observe(this, refreshNotifier, ActionRunner(2, this, item))
    }
}

/** The page's view model, under the name the screen's actions (ActionLambda kind 2) read it by. */
val PageFragment.viewModel: PageViewModel get() = pageViewModelLazy.value
