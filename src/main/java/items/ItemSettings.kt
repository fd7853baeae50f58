package items

import app.core.dispatch.ItemUtils
import app.settings.StringKey
import com.synotec.presents.data.model.Item

/** This item's value of [key], or [default]. */
fun Item.itemSetting(key: StringKey, default: String?): String? = ItemUtils.settingValue(this, key, default)
