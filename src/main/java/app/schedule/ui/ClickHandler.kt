package app.schedule.ui

import android.view.View
import action.NavAction
import app.navigation.request.ItemNavigationRequest
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.settings.SettingsFragment
import settingkeys.ShardingUrlSetting
import storage.read

/**
 * The settings screen's button clicks, by [kind]: 4 follows the listed requests in order, 5 opens the
 * sharding link, 7 opens the item.
 */
class ClickHandler(private val kind: Int, private val fragment: SettingsFragment, private val value: Any?) :
    View.OnClickListener, () -> Unit {
    override fun onClick(view: View) = invoke()

    override fun invoke() {
        when (kind) {
            4 -> (value as List<*>).forEach { fragment.navigator.navigate(it as NavAction) }
            5 -> fragment.adsProvider.read(ShardingUrlSetting, null)?.takeIf { it.isNotBlank() }?.let(fragment::openUrl)
            else -> fragment.navigator.navigate(ItemNavigationRequest((value as Item).id))
        }
    }
}
