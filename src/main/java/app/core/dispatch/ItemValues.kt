package app.core.dispatch

import android.graphics.Color
import app.settings.StringKey
import com.synotec.presents.data.model.Item

/** The item's text value of [key], or [default]. */
fun Item.getStringValue(key: StringKey, default: String?): String? = ItemUtils.settingValue(this, key, default)

/** The item's colour value of [key] (`#rrggbb` or `#aarrggbb`), or [default] when absent or unreadable. */
fun Item.getColorValue(key: StringKey, default: Int): Int =
    getStringValue(key, null)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

/** The item's extra property [key] (a property name), or [default]. */
fun Item.getAttributeValue(key: String, default: String?): String? = extraProperties[key] ?: default
