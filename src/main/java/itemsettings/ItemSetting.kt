package itemsettings

import com.synotec.presents.data.model.Item
import util.Booleans

/** Boolean item settings of the list screens, read from the item's extra properties. */
enum class ItemSetting(val key: String) {
    ALPHABETICAL("HasAlphabeticalSections");

    fun get(item: Item, default: Boolean): Boolean = Booleans.orDefault(item.extraProperties[key], default)
}
