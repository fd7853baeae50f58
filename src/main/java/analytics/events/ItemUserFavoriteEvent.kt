/*
 * A favorite toggle on an item within a page, where the caller supplies the category. The integer
 * itemId becomes the amp_item_id string, page name and id come from rootItem, and a null path
 * becomes an empty item_path. The parameters are the base seven, unchanged.
 */
package analytics.events

import com.synotec.presents.data.model.Item

class ItemUserFavoriteEvent(
    val itemId: Int,
    val itemTitle: String,
    val path: String?,
    val rootItem: Item,
    val pageCategory: String,
    isFavorite: Boolean,
) : FavoriteEvent(isFavorite, pageCategory, rootItem.title, rootItem.id.toString(), itemId.toString(), itemTitle, path ?: "") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemUserFavoriteEvent) return false

        // Equality covers all six constructor values and compares path before it is turned from
        // null into "", so a null path and "" are unequal.
        return itemId == other.itemId &&
                itemTitle == other.itemTitle &&
                path == other.path &&
                rootItem == other.rootItem &&
                pageCategory == other.pageCategory &&
                isFavorite == other.isFavorite
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + itemTitle.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + rootItem.hashCode()
        result = 31 * result + pageCategory.hashCode()
        result = 31 * result + isFavorite.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemUserFavoriteEvent(itemId=$itemId, itemTitle=$itemTitle, path=$path, rootItem=$rootItem, pageCategory=$pageCategory, isFavorite=$isFavorite)"
    }
}
