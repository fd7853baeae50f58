package app.core.dispatch

import app.settings.StringKey
import keys.BooleanKey
import com.synotec.presents.data.model.Item

/**
 * Reads item settings from an item's extra properties.
 */
object ItemUtils {

    /**
     * The value of [setting] on [item] (the key matches regardless of case), or [default] when the
     * item has no value for it.
     */
    @JvmStatic
    fun settingValue(item: Item, setting: StringKey, default: String?): String? =
        item.extraProperties[setting.key] ?: default

    /** The text of the boolean item setting [setting] on [item], or [default] when the item has none. */
    @JvmStatic
    fun settingValue(item: Item, setting: BooleanKey, default: String?): String? =
        item.extraProperties[setting.key] ?: default
}
