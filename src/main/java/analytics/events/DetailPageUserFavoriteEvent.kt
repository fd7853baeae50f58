/*
 * Records a favorite toggle on a detail page, together with the event's id, day, weekend, start
 * and end times and display time zone. The constructor fixes the category to "DetailPage" and
 * takes the page name and id from rootItem. It also turns a null path into an empty string before
 * passing it to FavoriteEvent. getParameters then appends six event entries to the base map, and
 * equality and hashing cover all eleven constructor values.
 */
package analytics.events

import com.synotec.presents.data.model.Item

class DetailPageUserFavoriteEvent(
    val itemId: String,
    val itemTitle: String,
    val path: String?,
    val rootItem: Item,
    val favoriteEventId: String,
    val favoriteEventDay: String,
    val favoriteEventWeekend: String,
    val eventStartTime: String,
    val eventEndTime: String,
    isFavorite: Boolean,
    val timeZone: String,
) : FavoriteEvent(isFavorite, "DetailPage", rootItem.title, rootItem.id.toString(), itemId, itemTitle, path ?: "") {

    override fun getParameters(): Map<String, String>
        {
            val superParams = super.getParameters()
            val additionalParams = mapOf(
                "amp_event_id" to favoriteEventId,
                "favorite_event_day" to favoriteEventDay,
                "favorite_event_weekend" to favoriteEventWeekend,
                "amp_event_start" to eventStartTime,
                "amp_event_end" to eventEndTime,
                "amp_display_timezone" to timeZone
            )
            // Map plus map keeps the left entries and lets the right side replace any duplicate
            // keys. None of these six keys appear among the seven base keys, so the result always
            // has 13 entries.
            return superParams + additionalParams
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailPageUserFavoriteEvent) return false

        if (itemId != other.itemId) return false
        if (itemTitle != other.itemTitle) return false
        // This compares the nullable path itself, so a null path and "" are unequal here, even
        // though both reach the parent as an empty item_path.
        if (path != other.path) return false
        if (rootItem != other.rootItem) return false
        if (favoriteEventId != other.favoriteEventId) return false
        if (favoriteEventDay != other.favoriteEventDay) return false
        if (favoriteEventWeekend != other.favoriteEventWeekend) return false
        if (eventStartTime != other.eventStartTime) return false
        if (eventEndTime != other.eventEndTime) return false
        if (isFavorite != other.isFavorite) return false
        if (timeZone != other.timeZone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + itemTitle.hashCode()
        // A null path hashes as 0, which matches equals treating two null paths as equal.
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + rootItem.hashCode()
        result = 31 * result + favoriteEventId.hashCode()
        result = 31 * result + favoriteEventDay.hashCode()
        result = 31 * result + favoriteEventWeekend.hashCode()
        result = 31 * result + eventStartTime.hashCode()
        result = 31 * result + eventEndTime.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + timeZone.hashCode()
        return result
    }

    override fun toString(): String {
        return "DetailPageUserFavoriteEvent(itemId=$itemId, itemTitle=$itemTitle, path=$path, rootItem=$rootItem, favoriteEventId=$favoriteEventId, favoriteEventDay=$favoriteEventDay, favoriteEventWeekend=$favoriteEventWeekend, eventStartTime=$eventStartTime, eventEndTime=$eventEndTime, isFavorite=$isFavorite, timeZone=$timeZone)"
    }
}
