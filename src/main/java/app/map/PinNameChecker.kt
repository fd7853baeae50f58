package app.map

import app.mapsettings.PinNameDictionarySetting
import app.settings.settingValue
import com.synotec.presents.data.model.Item

/** Refuses a pin name holding a word of the map's dictionary (the item's comma-separated `PinNameDictionarySetting`). */
class PinNameChecker(val dictionary: Dictionary) {
    class Dictionary(val words: Set<String>)

    /** Whether any of [tokens] is one of [words] (compared in lower case). */
    fun check(tokens: List<String>, words: Set<String>): Boolean = tokens.any { it.lowercase() in words }

    companion object {
        fun of(item: Item) = PinNameChecker(Dictionary(
            item.settingValue(PinNameDictionarySetting, null).orEmpty().split(",").map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()))
    }
}
