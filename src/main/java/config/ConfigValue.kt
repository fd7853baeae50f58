package config

import app.settings.ColorKey
import com.synotec.presents.data.model.Item

/** The item's value of the setting [key], or [default]. */
fun configValue(item: Item, key: ColorKey, default: String?): String? = item.extraProperties[key.key] ?: default
