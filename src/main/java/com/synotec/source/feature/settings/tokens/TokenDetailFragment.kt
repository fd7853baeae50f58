package com.synotec.source.feature.settings.tokens

import app.data.KeywordNormalizer
import app.core.Dispatcher
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import appinfo.AppInfo
import background.BackgroundImageProvider
import com.synotec.source.R
import com.synotec.source.databinding.FragmentTokenScreenBinding
import androidx.core.app.NotificationManagerCompat
import app.aegdata.ContentSettings
import app.settings.ClampUtils
import dagger.hilt.android.AndroidEntryPoint
import device.DeviceIdProvider
import analytics.events.CustomPageViewEvent
import analytics.events.PageAction
import analytics.events.PageType
import fragment.BaseSettingsFragment
import wristband.Callback2
import wristband.WristbandViewModel as SettingsImageViewModel
import common.NavigatorAction
import java.net.URLDecoder
import java.util.Locale
import javax.inject.Inject
import app.navigation.Navigator
import android.net.Uri
import app.navigation.request.BrowserDestination
import app.richcontent2.Painter
import theme.AegColorPalette as ColorPalette
import redirect.setupRedirectButton
import settingkeys.HelpLinkSetting
import settings.tokens.ui.InfoArgs
import settings.tokens.ui.TokenActionListener
import settings.tokens.ui.TokenStateObserver
import settings.tokens.ui.TokenViewModel
import bindingdelegate.ViewBindingDelegate as FragmentViewBindingDelegate

@AndroidEntryPoint(BaseSettingsFragment::class)
class TokenDetailFragment : Hilt_TokenDetailFragment(3) {
    @Inject
    lateinit var deviceIdProvider: DeviceIdProvider

    @Inject
    lateinit var analyticsManager: Dispatcher

    @Inject
    lateinit var viewPainter: Painter

    val binding by FragmentViewBindingDelegate(FragmentTokenScreenBinding::class.java, this)

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var adsProvider: KeywordNormalizer

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var colorPalette: ColorPalette

    @Inject
    lateinit var contentSettings: ContentSettings

    /** Owned by the screen (in the first commit, by the fragment three levels up of its nested host). */
    val tokenViewModel: TokenViewModel by viewModels()

    private val itemViewModel: SettingsImageViewModel by activityViewModels()

    private val infoArgs: InfoArgs by navArgs()

    /**
     * Logged as the DIAGNOSTICS page type, not per item. CLOSE is logged before super.onPause and
     * OPEN after super.onResume.
     */
    override fun onPause() {
        analyticsManager.logEvent(CustomPageViewEvent(PageType.DIAGNOSTICS, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(CustomPageViewEvent(PageType.DIAGNOSTICS, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPainter.ignoreView(binding.root)

        backgroundImageProvider
            .applyBackground(infoArgs.item, infoArgs.navigationType, binding.root)

        binding.imageHeader.observeViewModel(
            itemViewModel, this, infoArgs.item, infoArgs.navigationType, null,
            Callback2(infoArgs.item), NavigatorAction(navigator, 3)
        )

        val hasNotifications = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        // The switch's initial state and the loading view both follow the notification setting as
        // read at view creation.
        setLoading(hasNotifications)

        binding.notificationsSwitch.apply {
            isChecked = hasNotifications
            // An app can't switch its own notifications: the switch opens the system's notification settings for it.
            setOnClickListener {
                startActivity(android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, requireContext().packageName))
            }
        }

        with(tokenViewModel) {
            notificationsState.observe(
                viewLifecycleOwner,
                Observer(TokenStateObserver(this@TokenDetailFragment, 7))
            )
        }

        setupRedirectButton(
            binding.resetTokenButton,
            colorPalette,
            R.string.reset_phone_token,
            binding.resetTokenDivider,
            null,
            tokenViewModel::resetToken
        )

        // The help button is set up only when HelpLinkSetting is set (read from the app's settings: the
        // DiagnosticsFeature whose config held it is defined nowhere). The template is URL-decoded before substitution, so inserted values stay as given.
        // '+' decodes to a space, and every occurrence of each case-sensitive placeholder is
        // replaced, e.g. "<platform>" becomes "Android/14" on release 14.
        run {
            // Fill the placeholders of the configured help link template.
            val template = ClampUtils.readSetting(adsProvider, HelpLinkSetting, null)
                ?.let { URLDecoder.decode(it, "UTF-8") }
                ?.replace("<platform>", "Android/" + Build.VERSION.RELEASE, false)
                ?.replace("<name>", AppInfo.name, false)
                ?.replace("<version>", AppInfo.version, false)
                ?.replace("<domain>", contentSettings.domainId.toString(), false)
                ?.replace("<build>", AppInfo.versionCode.toString(), false)

            if (template != null) {
                setupRedirectButton(
                    binding.helpButton,
                    colorPalette,
                    R.string.find_help,
                    binding.helpDivider,
                    null,
                    { navigator.navigate(BrowserDestination(Uri.parse(template))) }
                )
            }
        }

        binding.domainText.text = contentSettings.domainId.toString()
        binding.versionText.text = AppInfo.version
        binding.buildText.text = AppInfo.versionCode.toString()
        binding.deviceIdText.text = deviceIdProvider.deviceId

        // The default locale is read once per view; e.g. language "en" and country "US" fill the
        // string's two arguments.
        val locale = Locale.getDefault()
        binding.localeText.text = getString(R.string.diagnostics_locale, locale.language, locale.country)

        binding.tokenActionButton.setOnClickListener(TokenActionListener(this, 0))

        // Registered against viewLifecycleOwner. Because the ViewModel outlives this view, a
        // recreated view re-registers and receives each current value.
        with(tokenViewModel) {
            // (The other SDKs' ids the first commit observes here, crud/email/react/shipping/data-loss/sharding
            // states, have no source in this build.)
            pushState.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 2)))
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    fun setLoading(visible: Boolean) {
        binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
