package app.location2

/** An AppDomainSettingsTable row, under the name the row adapters (`app.map.ui.ActionHandler` 8, 9) use. */
typealias AppDomainSettings = tables.AppDomainSetting

/**
 * An ItemsTable row as the sync writes it, in the insert's column order (id, itemType, name, title, content, imageUrl,
 * unpublished, last_mod, last_updated), under the names the row adapters' case 16 reads.
 */
data class Item(
    val id: Long,
    val name: String,
    val description: String,
    val category: String,
    val color: String,
    val icon: String,
    val sort_order: Long,
    val last_mod: String,
    val sync_state: String,
)

/** An ItemExtraPropertiesTable row (id, itemId, propertyName, value, last_mod, last_updated). */
data class ItemExtraProperties(
    val id: Long,
    val item_id: Long,
    val key: String,
    val value_: String?,
    val last_mod: String,
    val sync_state: String,
) {
    val value: String? get() = value_
}

/**
 * An ItemRelationshipsTable row in the insert's column order (id, childId, parentId, path, rank, last_mod,
 * last_updated), under the names the row adapters' case 18 reads.
 */
data class ItemRelationship(
    val id: Long,
    val parent_id: Long,
    val child_id: Long,
    val type: String?,
    val position: Long,
    val last_mod: String,
    val sync_state: String,
)

/** An event row as the row adapters' cases 10 and 13 read and bind it: its times are integers. */
data class Event(
    val id: Long,
    val item_id: Long,
    val type: Long,
    val start_time: Long,
    val end_time: Long,
    val parent_id: Long?,
    val last_mod: String,
    val sync_state: String,
)
