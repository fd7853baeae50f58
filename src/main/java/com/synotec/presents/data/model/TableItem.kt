package com.synotec.presents.data.model

/**
 * A synced event record ready for `RowBinder`: the record itself, no config and the two sync
 * timestamps.
 */
data class TableItem<T>(
    val record: T,
    val config: Any?,
    val lastModified: String,
    val lastUpdated: String,
)

/** Row for a record whose table needs only the timestamps. */
fun <T : Any> T.toTableItem(lastModified: String, lastUpdated: String): TableItem<T> =
    TableItem(this, null, lastModified, lastUpdated)

/** The KeywordsTable row of a keyword record. */
fun app.remote.KeywordDto.toTableItem(lastModified: String, lastUpdated: String) =
    app.database.tables.KeywordsTable(id, keyword, lastModified, lastUpdated)

/** The ItemKeywordsTable row of an item-keyword record. */
fun app.remote.ItemKeywordDto.toTableItem(lastModified: String, lastUpdated: String) =
    app.database.tables.ItemKeywordsTable(id, itemId, keywordId, lastModified, lastUpdated)

/** The LocationsTable row of a location record. */
fun app.remote.LocationDto.toTableItem(config: Any?, lastModified: String, lastUpdated: String) =
    app.database.tables.LocationsTable(id, itemId, longitude, latitude, description, name, title, lastModified, lastUpdated)

/** The ItemsTable row of an item record (the row adapters' case 16 binds it). */
fun app.remote.ItemDto.toTableItem(config: Any?, lastModified: String, lastUpdated: String) =
    app.location2.Item(id, itemType, name, title, content, imageUrl, if (unpublished) 1L else 0L, lastModified, lastUpdated)

/** The ItemExtraPropertiesTable row of an extra-property record (case 17). */
fun app.remote.ItemExtraPropertiesDto.toTableItem(lastModified: String, lastUpdated: String) =
    app.location2.ItemExtraProperties(id, itemId, propertyName, value, lastModified, lastUpdated)

/** The AppDomainSettingsTable row of a setting record (case 9). */
fun app.remote.AppDomainSettingsDto.toTableItem(lastModified: String, lastUpdated: String) =
    app.location2.AppDomainSettings(id, name, value, lastModified, lastUpdated)

/** The ItemRelationshipsTable row of a relationship record (case 18), in the insert's column order. */
fun app.remote.ItemRelationshipDto.toTableItem(lastModified: String, lastUpdated: String) =
    app.location2.ItemRelationship(id, childId, parentId, path, rank, lastModified, lastUpdated)
