package util

import app.core.dispatch.ItemUtils
import app.settings.StringKey
import com.synotec.presents.data.model.Item

/** The item's text setting [key], or [default]. */
fun readText(item: Item, key: StringKey, default: String?): String? = ItemUtils.attribute(item, key, default)
