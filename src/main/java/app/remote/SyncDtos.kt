package app.remote

import kotlinx.serialization.Serializable

/** One content change as the sync API sends it: [data] is the record's JSON text, or "DELETED". */
@Serializable
data class Change(val id: Long, val contentType: String, val data: String, val lastModified: String)

/** One page of changes; [hasMore] says whether a later page follows. */
@Serializable
data class ContentData(val changes: List<Change>, val hasMore: Boolean = false)

/** A decoded record of one of the synced tables. */
interface SyncPayload

/** A decoded record with the change's mark and the page's write time. */
class SyncedItem(val payload: SyncPayload, val lastModified: String, val updateTime: String)

@Serializable
data class ItemDto(val id: Long, val itemType: String, val name: String, val title: String, val content: String,
    val imageUrl: String, val unpublished: Boolean = false) : SyncPayload

@Serializable
data class ItemExtraPropertiesDto(val id: Long, val itemId: Long, val propertyName: String, val value: String? = null) : SyncPayload

@Serializable
data class AppDomainSettingsDto(val id: Long, val name: String, val value: String? = null) : SyncPayload

@Serializable
data class ItemRelationshipDto(val id: Long, val childId: Long, val parentId: Long, val path: String? = null, val rank: Long = 0) : SyncPayload

@Serializable
data class EventDto(val id: Long, val itemId: Long, val scheduleId: Long, val startTime: String? = null,
    val endTime: String? = null, val locationId: Long? = null) : SyncPayload {
    /** Its column values in EventsTable's insert order (before last_mod, last_updated). */
    fun columns() = listOf(id, itemId, scheduleId, startTime, endTime, locationId)
}

@Serializable
data class LocationDto(val id: Long, val itemId: Long, val longitude: Double, val latitude: Double,
    val description: String? = null, val name: String? = null, val title: String? = null) : SyncPayload

@Serializable
data class KeywordDto(val id: Long, val keyword: String) : SyncPayload

@Serializable
data class ItemKeywordDto(val id: Long, val itemId: Long, val keywordId: Long) : SyncPayload
