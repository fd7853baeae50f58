/*
 * Shows an item's content URL in a WebView under a top bar, and logs page OPEN and CLOSE events on
 * resume and pause. WebView state is saved into the shared webViewState Bundle in onStop and in
 * onSaveInstanceState. That state is copied into the saved instance state and restored in
 * onViewCreated in place of a fresh load. The URL is loaded again whenever the
 * networkAvailabilityService observer fires. Back presses walk the WebView history first and
 * finish the activity once there is none.
 */
package com.synotec.source.feature.url

import app.core.Dispatcher
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider
import device.DeviceIdProvider
import app.ui.handlers2.ActionClickListener
import bindingdelegate.ViewBindingDelegate
import browser.BrowserArgs
import com.synotec.source.R
import com.synotec.source.databinding.FragmentInternalUrlBinding
import com.google.firebase.messaging.g_2
import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.flags.ConsentSource
import app.richcontent2.Painter
import painting.transitionViewOf
import app.navigation.Navigator
import ui.ads.AdsScrollController
import webpage.InternalWebViewClient
import wristband.Callback2
import wristband.WristbandViewModel

@AndroidEntryPoint(Fragment::class)
class InternalUrlFragment : Hilt_InternalUrlFragment(R.layout.fragment_internal_url) {
   @Inject lateinit var analyticsManager: Dispatcher
   @Inject lateinit var topBarsScrollManager: AdsScrollController
   @Inject lateinit var navigator: Navigator
   @Inject lateinit var backgroundImageProvider: BackgroundImageProvider
   @Inject lateinit var deviceIdProvider: DeviceIdProvider
   @Inject lateinit var painter: Painter
   @Inject lateinit var networkAvailabilityService: ConsentSource

   private val viewModel: WristbandViewModel by activityViewModels()
   private val binding by ViewBindingDelegate(FragmentInternalUrlBinding::class.java, this)

   /**
    * Holds the WebView state captured in onStop. onSaveInstanceState captures it again while the
    * view exists, then copies whatever was last captured.
    */
   private val webViewState = Bundle()

   private val args: BrowserArgs by navArgs()

   override fun onPause() {
      // CLOSE is logged before super.onPause, mirroring OPEN, which is logged after
      // super.onResume.
      analyticsManager.logEvent(ItemPageViewEvent(args.item, PageAction.CLOSE))
      super.onPause()
   }

   override fun onResume() {
      super.onResume()
      analyticsManager.logEvent(ItemPageViewEvent(args.item, PageAction.OPEN))
   }

   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      // The guard keeps binding from being read once the view is gone; in that case only the state
      // captured in the last onStop is copied out.
      if (view != null) binding.webView.saveState(webViewState)
      outState.putAll(webViewState)
   }

   override fun onStop() {
      super.onStop()
      // onStop runs while the view still exists, so this capture survives an onSaveInstanceState
      // that comes after onDestroyView.
      binding.webView.saveState(webViewState)
   }

   @SuppressLint("SetJavaScriptEnabled")
   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      painter.apply(binding.root)
      binding.topBar.setup(
         wristbandViewModel = viewModel,
         lifecycleOwner = this,
         recordItem = args.item,
         eventHandler = g_2(args.parent),
         onInitiate = null,
         onSuccess = Callback2(args.item),
         actionHandler = ActionClickListener(navigator, 8)
      )

      val url = args.item.content

      val webView = binding.webView

      // This is a static WebView setting, so it turns off contents debugging for every WebView in
      // the process, not just this one.
      WebView.setWebContentsDebuggingEnabled(false)

      // The collection is scoped to the view lifecycle and stops with the view; each callback
      // reloads the item URL and discards the page currently shown.
      viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
         networkAvailabilityService.observe { webView.loadUrl(url) }
      }

      // restoreState reads the keys that onSaveInstanceState put into outState from webViewState.
      if (savedInstanceState != null) {
         webView.restoreState(savedInstanceState)
      }
      else {
         webView.loadUrl(url)
      }

      val activity = requireActivity()
      // The callback is tied to viewLifecycleOwner, so it is removed with the view; with no
      // WebView history it finishes the whole activity rather than popping this fragment.
      activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
         if (webView.canGoBack()) {
            webView.goBack()
         }
         else activity.finish()
      }

      with(webView.settings) {
         // The page needs JavaScript and DOM storage; the SetJavaScriptEnabled lint warning is
         // suppressed on this method for that reason.
         javaScriptEnabled = true
         domStorageEnabled = true
      }

      webView.isHorizontalScrollBarEnabled = false
      webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

      webView.webViewClient = InternalWebViewClient(this)

      backgroundImageProvider.apply(view, webView, args.item, args.parent)
      // Scrolling of the WebView, keyed by the item id, drives the transition of the top bar.
      topBarsScrollManager.attachScrollChangeListener(
         id = args.item.id,
         view = webView,
         groups = transitionViewOf(binding.topBar)
      )
   }
}
