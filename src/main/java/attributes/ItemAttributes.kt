package attributes

import app.core.dispatch.ItemUtils
import app.settings.StringKey
import com.synotec.presents.data.model.Item
import keys.BooleanKey

/** Reads an item's settings (its extra properties) by key. */
object ItemAttributes {
    /** Whether [item] turns [key] on, else the key's default. */
    fun isEnabled(item: Item, key: BooleanKey): Boolean = key.isEnabled(item, null)

    /** The item's text of [key], or [default]. */
    fun getString(item: Item, key: StringKey, default: String?): String? = ItemUtils.settingValue(item, key, default)

    fun string(item: Item, key: StringKey, default: String?): String? = getString(item, key, default)
    fun value(item: Item, key: StringKey, default: String?): String? = getString(item, key, default)
}
