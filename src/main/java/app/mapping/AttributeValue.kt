package app.mapping

import app.core.dispatch.ItemUtils
import app.settings.StringKey
import com.synotec.presents.data.model.Item

/** The value of the attribute [key] on [item], or [default] when the item has none. */
fun attributeValue(item: Item, key: StringKey, default: String?): String? = ItemUtils.settingValue(item, key, default)
