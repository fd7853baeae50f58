package app.dispatch

import app.settings.ColorKey
import com.synotec.presents.data.model.Item

/** The item's value of the setting [key], or null. */
fun Item.getString(key: ColorKey): String? = extraProperties[key.key]

/** The animation the item's tile plays ("TileAnimation"), or null. */
val Item.animation: String? get() = extraProperties["TileAnimation"]
