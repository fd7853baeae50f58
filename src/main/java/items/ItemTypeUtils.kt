package items

import com.synotec.presents.data.model.Item

/** Item type checks. */
object ItemTypeUtils {
    /** True when [item]'s type is [type], ignoring case. */
    fun hasItemType(item: Item, type: String): Boolean = item.itemType.equals(type, ignoreCase = true)
}
