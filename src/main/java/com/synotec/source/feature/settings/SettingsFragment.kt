/*
 * Builds a settings screen for the item passed in the navigation arguments: an image header, the
 * item's background, a sharding button, a permission-mode button, a refresh button and a version
 * line. Page open and close analytics events are logged in onResume and onPause. The view model is
 * shared with the parent fragment, and its LiveData is rendered through SettingsStateObserver
 * instances that differ only by an integer kind. Values from pendingFlow are copied into
 * loadingLiveData, so loading changes arrive through the same observer path as the other states.
 * All observers and coroutines are bound to the view lifecycle, so each onViewCreated sets them up
 * again.
 */
package com.synotec.source.feature.settings

import app.data.KeywordNormalizer
import app.core.Dispatcher
import android.os.Bundle
import android.view.View
import app.ui.handlers2.ClickDispatcher
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import appinfo.AppInfo
import background.BackgroundImageProvider
import com.synotec.source.R
import com.synotec.source.databinding.FragmentSettingsBinding
import com.google.firebase.messaging.g_2
import storage.read as readString
import dagger.hilt.android.AndroidEntryPoint
import analytics.events.PageAction
import events.PageViewEvent
import fragment.BaseSettingsFragment
import app.schedule.ui.ClickHandler
import images.ItemHolder
import images.SettingsImageViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.Navigator
import app.richcontent2.Painter
import palette.ColorPalette
import redirect.setupRedirectButton
import settingkeys.ShardingUrlSetting
import settingsscreen.SettingsClickHandler
import app.presents.settings.SettingsFragmentArgs
import app.presents.settings.SettingsLifecycleCoroutine
import app.presents.settings.SettingsStateObserver
import app.presents.settings.SettingsViewModel
import viewbinding.FragmentViewBindingDelegate
import android.net.Uri
import app.navigation.request.BrowserDestination

@AndroidEntryPoint(BaseSettingsFragment::class)
class SettingsFragment : Hilt_SettingsFragment(2) {
    val binding by FragmentViewBindingDelegate(FragmentSettingsBinding::class.java, this)

    /**
     * args.item and args.navigationType drive the analytics events, the header, the background and
     * the sharding click handler.
     */
    private val args: SettingsFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so the header binds to the same instance that other fragments in
     * this activity get from activityViewModels().
     */
    private val imageViewModel: SettingsImageViewModel by activityViewModels()

    /**
     * ViewModel scoped to the parent of this view.
     */
    val viewModel: SettingsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    @Inject
    lateinit var analyticsManager: Dispatcher
    @Inject
    lateinit var painter: Painter
    @Inject
    lateinit var colorPalette: ColorPalette

    /** The palette under the name HandlerDispatcher kind 1 reads. */
    val palette get() = colorPalette
    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var adsProvider: KeywordNormalizer

    @Inject
    lateinit var navigator: Navigator

    override fun onPause() {
        // CLOSE is logged before super.onPause() and OPEN after super.onResume(), so each visible
        // period produces one open and close pair for the item.
        analyticsManager.logEvent(PageViewEvent(args.item, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(PageViewEvent(args.item, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding) {
            // The last argument is the header's back action, which pops the navigator stack.
            imageHeader.bind(
                imageViewModel,
                this@SettingsFragment,
                args.item,
                g_2(args.navigationType),
                null,
                ItemHolder(args.item),
                { navigator.pop() }
            )
        }

        painter.ignoreView(binding.root)
        backgroundImageProvider.applyBackground(args.item, args.navigationType, binding.root)


        binding.shardingButton.apply {
            setLabel(R.string.settings_sharding)

            setColor(colorPalette)

            // Only shown when a sharding link is configured.
            visibility = if (adsProvider.readString(ShardingUrlSetting, null).orEmpty().isBlank())
                // A null setting becomes "" through orEmpty(), and a whitespace-only value such as
                // "  " is also blank, so both hide the button.
                View.GONE
            else
                View.VISIBLE

            setOnClickListener(ClickHandler(5, this@SettingsFragment, args.item))
        }

        // Setup Get Permission Mode button layouts.
        setupRedirectButton(
            binding.permissionModeButton,
            colorPalette,
            R.string.get_permission_mode,
            binding.permissionModeDivider,
            null,
            SettingsClickHandler(this, 0)
        )

        // The kinds 1, 2, 3 and 0 select what each SettingsStateObserver renders; tying them to
        // viewLifecycleOwner drops them when the view is destroyed.
        viewModel.crudState.observe(viewLifecycleOwner, Observer(SettingsStateObserver(this, 1)))

        viewModel.urls.observe(viewLifecycleOwner, Observer(SettingsStateObserver(this, 2)))

        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer(SettingsStateObserver(this, 3)))

        binding.refreshButton.setLabel(R.string.settings_refresh)
        binding.refreshButton.setColor(colorPalette)
        binding.refreshButton.setOnClickListener(ClickDispatcher(2, this))

        // With name "Demo" and version "1.2" the label reads "Demo - 1.2".
        binding.versionText.text = "${AppInfo.name} - ${AppInfo.version}"

        viewModel.urlsLiveData.observe(viewLifecycleOwner, Observer(SettingsStateObserver(this, 0)))

        // postValue lets the collector post from any thread; several values posted before the main
        // thread runs collapse to the latest one. Collection stops when the view lifecycle scope
        // is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pendingFlow.collect {
                viewModel.loadingLiveData.postValue(it)
            }
        }
        // The link buttons follow the view model's links while the screen is started.
        viewLifecycleOwner.lifecycleScope.launch { SettingsLifecycleCoroutine(this@SettingsFragment).run() }
    }

    /** The binding and the view model under the names ClickDispatcher kind 2 (the refresh) calls. */
    @JvmName("requireBinding")
    fun getBinding() = binding
    /**
     * Returns the parent-scoped model, so a caller acts on the same instance these observers
     * watch.
     */
    fun getActionViewModel() = viewModel

    /** Opens a link as the app routes links: `internal://<id>` opens that item, any other URL the browser. */
    fun openUrl(url: String) = navigator.navigate(BrowserDestination(Uri.parse(url)))
}
