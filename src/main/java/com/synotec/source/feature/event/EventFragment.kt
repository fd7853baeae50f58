/*
 * Shows one item in a WebView and logs an OPEN page-view event on resume and a CLOSE event on
 * pause. onViewCreated reads the item and navigation type from the navigation arguments, wires the
 * toolbar to the activity-scoped WristbandViewModel, and configures the WebView through the
 * injected ReminderController and ItemUtils. It also exposes a WebJsInterface over the
 * fragment-scoped ItemsViewModel to page scripts, then observes that view model's liveItems. Each
 * notice from RefreshNotifier runs ActionThunk(5, this, item) with the item captured when the view
 * was created.
 */
package com.synotec.source.feature.event

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import theme.AegColorPalette
import app.theme.AegColorRole
import app.core.Dispatcher
import app.presents.home.EventFragmentArgs
import background.BackgroundImageProvider
import app.navigation.Navigator
import app.refresh.RefreshNotifier
import app.reminder.ReminderCallback
import app.paint.RefreshObserver
import app.schedule.ui.BaseFragment
import common.NavigatorAction
import wristband.Callback2
import wristband.WristbandViewModel
import app.dispatch.ActionThunk
import app.webview.ReminderController
import app.core.dispatch.ItemUtils
import com.synotec.source.R
import dagger.hilt.android.AndroidEntryPoint
import com.synotec.source.databinding.FragmentEventBinding
import ui.ads.AdsScrollController
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class EventFragment : Hilt_EventFragment(R.layout.fragment_event) {

    @Inject
    lateinit var aegColorPalette: AegColorPalette

    @Inject
    lateinit var localWebClientFactory: ReminderController

    @Inject
    lateinit var analyticsManager: Dispatcher

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var topBarsScrollManager: AdsScrollController

    @Inject
    lateinit var refreshNotifier: RefreshNotifier

    @Inject
    lateinit var navigator: Navigator

    /**
     * Despite its name, this holds the navigation arguments (EventFragmentArgs), not a view model;
     * navArgs throws if the fragment has no arguments bundle.
     */
    val eventViewModel: EventFragmentArgs by navArgs()

    /**
     * Scoped to this fragment, so each EventFragment instance gets its own ItemsViewModel, unlike
     * sharedViewModel, which is shared across the activity.
     */
    val webViewModel: app.presents.home.ItemsViewModel by viewModels()

    /** The view model and arguments under the names ActionThunk kind 5 reads. */
    val viewModel get() = webViewModel
    val args get() = eventViewModel

    private val sharedViewModel: WristbandViewModel by activityViewModels()

    private val binding: FragmentEventBinding by bindingdelegate.ViewBindingDelegate(FragmentEventBinding::class.java, this)

    override fun onResume() {
        super.onResume()
        // OPEN is logged after super.onResume and CLOSE before super.onPause, so each visible
        // period for the item is bracketed by one OPEN and one CLOSE event.
        analyticsManager.logEvent(
            analytics.events.ItemPageViewEvent(
                eventViewModel.item,
                analytics.events.PageAction.OPEN
            )
        )
    }

    override fun onPause() {
        analyticsManager.logEvent(
            analytics.events.ItemPageViewEvent(
                eventViewModel.item,
                analytics.events.PageAction.CLOSE
            )
        )
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val item = eventViewModel.item

        val typeSafeItem = eventViewModel.navigationType

        with(binding) {
            toolbar.observeViewModel(
                sharedViewModel,
                this@EventFragment,
                item,
                com.google.firebase.messaging.g_2(typeSafeItem),
                null,
                Callback2(item),
                NavigatorAction(navigator, 1)
            )

            progressBar.indeterminateTintList = ColorStateList.valueOf(
                aegColorPalette.getColor(AegColorRole.ACCENT))

            //webview
            webView.apply {
                // The same injected controller is first given this fragment, the item and a
                // ReminderCallback, and only then builds the WebViewClient, so keep this call
                // ahead of buildPresenter.
                localWebClientFactory.attach(
                    fragment = this@EventFragment,
                    item = item,
                    reminderSettings = ReminderCallback(1, this@EventFragment)
                )

                webViewClient = localWebClientFactory.buildPresenter()
                webChromeClient = app.webview.FullscreenChromeClient(
                    mainLayout = binding.root, webView = webView
                )


                ItemUtils.setUp(this)

                with(settings) {
                    // Zoom is decided per item by EnableZoom.isEnabled, which is called with null
                    // as its second argument.
                    ItemUtils.applySettings(
                        settings = this,
                        zoomEnable = app.settings.EnableZoom.isEnabled(
                            item, null
                        )
                    )
                }

                isHorizontalScrollBarEnabled = false
                // SCROLLBARS_INSIDE_OVERLAY draws the scrollbar inside the padded area, over the
                // content, without adding padding.
                scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

                // Page scripts reach the bridge through the global name "Android", so renaming it
                // breaks those scripts; a WebView only exposes injected objects to pages loaded
                // after this call.
                addJavascriptInterface(
                    app.webview.bridge.WebJsInterface(webViewModel, binding.webView), "Android"
                )
            }
        }

        // Runs after the WebView is configured, using the same item and navigation type read from
        // the arguments above.
        backgroundImageProvider.applyWebBackground(view, binding.webView, item, eventViewModel.navigationType)

        // Bound to viewLifecycleOwner, so this observer stops when the view is destroyed, even if
        // the fragment instance survives.
        webViewModel.liveItems.observe(viewLifecycleOwner, app.event.observer.EventObserverLambda(1, app.event.observer.EventStateObserver(binding, this, item, 1)))


        RefreshObserver.observe(this, refreshNotifier) { ActionThunk(5, this, item)() }
    }
}
