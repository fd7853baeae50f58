package app.schedule.ui

import android.view.View
import action.NavAction
import app.navigation.request.ItemNavigationRequest
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.settings.tokens.TokenDetailFragment
import settingkeys.ShardingUrlSetting
import callbacks.Callback2
import storage.read
import app.banner.BannerConfig
import app.dispatch.LambdaDispatcher
import banneraction.BannerActionHandler

/**
 * Button clicks, by [kind]: 4 follows the settings screen's listed requests in order, 5 opens its sharding link,
 * 6 opens the system's notification settings of the app (the info screen's switch: an app can't switch its own
 * notifications), 7 hands [value] to the function [target] (an inbox row's delete; the settings screen's item button
 * opens its item), 8 hands [value] to the function [target] (an inbox row's tap); 9 hands the player view [target] to
 * the callback [value] (the video player's own controls); 23, a banner's button, hands the
 * banner's config [target] to the banner's action handler [value]; 22, the top bar's up button, leaves the fragment
 * [value] as the navigation holder [target] (`com.google.firebase.messaging.g_2`) does. A value handed to it (28, the
 * timetable's search filter) goes on to [LambdaDispatcher] of the same kind.
 */
class ClickHandler(private val kind: Int, private val target: Any?, private val value: Any?) :
    View.OnClickListener, () -> Unit, (Any?) -> Unit {
    override fun onClick(view: View) = invoke()

    override fun invoke(arg: Any?) {
        LambdaDispatcher(kind, target, value)(arg)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 9) {
            (value as Callback2).invoke(target)
            return
        }
        if (kind == 23) {
            (value as BannerActionHandler?)?.onBannerAction(target as BannerConfig)
            return
        }
        when (kind) {
            4 -> (value as List<*>).forEach { (target as SettingsFragment).navigator.navigate(it as NavAction) }
            5 -> (target as SettingsFragment).let { fragment ->
                fragment.adsProvider.read(ShardingUrlSetting, null)?.takeIf { it.isNotBlank() }?.let(fragment::openUrl)
            }
            6 -> (value as TokenDetailFragment).run {
                startActivity(android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, requireContext().packageName))
            }
            22 -> (target as com.google.firebase.messaging.g_2).createClickListener(value as androidx.fragment.app.Fragment, false, false).onClick(null)
            17 -> (target as com.synotec.source.feature.wristband.pulse.TalneTroFragment).openUrl(value as String)
            7 -> if (target is SettingsFragment) target.navigator.navigate(ItemNavigationRequest((value as Item).id))
                else (target as (Any?) -> Any?)(value)
            else -> (target as (Any?) -> Any?)(value)
        }
    }
}
