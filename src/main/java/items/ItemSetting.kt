package items

import app.core.dispatch.ItemUtils
import app.settings.StringKey
import com.synotec.presents.data.model.Item

/** The item's value of [setting], or [default]. */
fun Item.itemSetting(setting: StringKey, default: String?): String? = ItemUtils.settingValue(this, setting, default)
