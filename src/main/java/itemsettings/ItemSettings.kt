package itemsettings

import app.core.dispatch.ItemUtils
import app.settings.StringKey
import com.synotec.presents.data.model.Item

/** The item's value of [setting], or [default]. */
fun getItemSetting(item: Item, setting: StringKey, default: String?): String? = ItemUtils.settingValue(item, setting, default)
