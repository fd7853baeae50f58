/*
 * Builds a diagnostics screen for an item and logs DIAGNOSTICS page open and close events. The
 * header gets a copy of the item flagged for no image and an empty header text. The screen has a
 * notifications switch with a loading view, a reset-token button, and a help button shown only
 * when a help link template is configured. Its text fields show domain, version, build, device id
 * and locale. The fragment owns its TokenViewModel, whose LiveData states are rendered by
 * TokenStateObserver instances that differ by integer kind and are bound to the view lifecycle.
 */
package com.synotec.source.feature.settings.tokens

import app.tasks.LambdaDispatcher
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
import com.synotec.presents.data.model.InsensitiveCaseMap
import com.synotec.source.R
import com.synotec.source.databinding.FragmentTokenScreenBinding
import com.google.firebase.messaging.g_2
import config.notificationsEnabled
import config.readString
import dagger.hilt.android.AndroidEntryPoint
import device.DeviceIdProvider
import diagnostics.DiagnosticsFeature
import analytics.events.CustomPageViewEvent
import analytics.events.PageAction
import analytics.events.PageType
import l4.DestinationResolver
import fragment.BaseSettingsFragment
import app.schedule.ui.ClickHandler
import inbox.ItemToolbarTitle as ItemHolder
import wristband.WristbandViewModel as SettingsImageViewModel
import java.net.URLDecoder
import java.util.Locale
import javax.inject.Inject
import app.dispatch.ActionThunk
import navigation.Navigator
import app.richcontent2.Painter
import theme.AegColorPalette as ColorPalette
import redirect.setupRedirectButton
import app.settings.HeaderTextKey.INSTANCE as HeaderTextKey
import settingkeys.HelpLinkSetting
import settingkeys.NoImageFlag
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
    lateinit var featureLocator: DestinationResolver

    /** Owned by the screen itself, which sits in the main host. */
    val tokenViewModel: TokenViewModel by viewModels(
        ownerProducer = { this },
    )

    /**
     * Activity-scoped, so it is shared with the other fragments in this activity that request this
     * type.
     */
    private val itemViewModel: SettingsImageViewModel by activityViewModels()

    private val infoArgs: InfoArgs by navArgs()

    override fun onPause() {
        // Unlike the item-based settings events, these use a fixed page type.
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

        with(binding.imageHeader) {
            bind(
                itemViewModel,
                this@TokenDetailFragment,
                infoArgs.item,
                g_2(infoArgs.navigationType),
                null,
                ItemHolder(
                    infoArgs.item.copy(
                        extraProperties = InsensitiveCaseMap(
                            infoArgs.item.extraProperties.toMutableMap().apply {
                                // toMutableMap() builds a new map, so only the copy passed to the
                                // header carries these keys. put replaces any existing value under
                                // the same key, so the flag is always "true".
                                put(NoImageFlag.name, "true")
                                put(HeaderTextKey.name, getString(R.string.empty))
                            }
                        )
                    )
                ),
                { navigator.pop() }
            )
        }

        // Read once, so the loading view and the switch start from the same value: true shows the
        // loading view and checks the switch.
        val hasNotifications = notificationsEnabled

        setLoading(hasNotifications)

        binding.notificationsSwitch.apply {
            isChecked = hasNotifications
            // Inside apply, this is the switch, so the handler receives the switch and the
            // fragment.
            setOnClickListener(ClickHandler(6, this, this@TokenDetailFragment))
        }

        // Kind 7 is used only for notificationsState; the other states use kinds 0 to 6 below.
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
            LambdaDispatcher(16, this)
        )

        // locate returning null, or a missing HelpLinkSetting, leaves the help button without any
        // setup.
        featureLocator.locate(DiagnosticsFeature::class.java)?.let { feature ->
            // Fill the placeholders of the configured help link template.
            val template = feature.config.provider.readString(HelpLinkSetting, null)
                ?.let { URLDecoder.decode(it, "UTF-8") }
                ?.replace("<platform>", "Android/" + Build.VERSION.RELEASE, false)
                ?.replace("<name>", AppInfo.name, false)
                ?.replace("<version>", AppInfo.version, false)
                ?.replace("<domain>", AppInfo.domain.toString(), false)
                ?.replace("<build>", AppInfo.build.toString(), false)

            // Decoding runs before replacement, so an encoded %3Cbuild%3E still becomes the build
            // value. Matching is case-sensitive, so "<Build>" stays unchanged. With release "14",
            // "p=<platform>" becomes "p=Android/14". Inserted values are not URL-encoded.
            if (template != null) {
                setupRedirectButton(
                    binding.helpButton,
                    colorPalette,
                    R.string.find_help,
                    binding.helpDivider,
                    null,
                    ActionThunk(9, this, template)
                )
            }
        }

        binding.domainText.text = AppInfo.domain.toString()
        binding.versionText.text = AppInfo.version
        binding.buildText.text = AppInfo.build.toString()
        binding.deviceIdText.text = deviceIdProvider.deviceId

        val locale = Locale.getDefault()
        // Language and country are format arguments, for example "en" and "US"; the country can be
        // an empty string for a language-only locale.
        binding.localeText.text = getString(R.string.diagnostics_locale, locale.language, locale.country)

        binding.tokenActionButton.setOnClickListener(TokenActionListener(this, 0))

        // Seven observers with kinds 0 to 6, one per state, all detached when the view is
        // destroyed.
        with(tokenViewModel) {
            crudState.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 0)))
            emailState.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 1)))
            pushState.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 2)))
            reactUrl.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 3)))
            shippingState.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 4)))
            dataLossState.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 5)))
            shardingState.observe(viewLifecycleOwner, Observer(TokenStateObserver(this@TokenDetailFragment, 6)))
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
     */
    fun setLoading(visible: Boolean) {
        binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
