package app.schedule.ui

import android.view.View
import action.NavAction
import app.navigation.request.ItemNavigationRequest
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.settings.SettingsFragment
import settingkeys.ShardingUrlSetting
import storage.read
import app.banner.BannerConfig
import banneraction.BannerActionHandler

/**
 * Button clicks, by [kind]: on the settings screen ([target] the fragment) 4 follows the listed requests in order,
 * 5 opens the sharding link, 7 opens the item; 23, a banner's button, hands the banner's config [target] to the
 * banner's action handler [value].
 */
class ClickHandler(private val kind: Int, private val target: Any?, private val value: Any?) :
    View.OnClickListener, () -> Unit {
    override fun onClick(view: View) = invoke()

    override fun invoke() {
        if (kind == 23) {
            (value as BannerActionHandler?)?.onBannerAction(target as BannerConfig)
            return
        }
        val fragment = target as SettingsFragment
        when (kind) {
            4 -> (value as List<*>).forEach { fragment.navigator.navigate(it as NavAction) }
            5 -> fragment.adsProvider.read(ShardingUrlSetting, null)?.takeIf { it.isNotBlank() }?.let(fragment::openUrl)
            else -> fragment.navigator.navigate(ItemNavigationRequest((value as Item).id))
        }
    }
}
