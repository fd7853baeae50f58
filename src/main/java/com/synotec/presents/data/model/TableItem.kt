package com.synotec.presents.data.model

/**
 * A synced JSON record ready to be written to its table: the record itself, the app config the
 * row needs (items and locations only) and the two sync timestamps.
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

/** Row for a record whose table also reads the app [config] (items, locations). */
fun <T : Any> T.toTableItem(config: Any?, lastModified: String, lastUpdated: String): TableItem<T> =
    TableItem(this, config, lastModified, lastUpdated)

/** The KeywordsTable row of a keyword record. */
fun app.remote.KeywordDto.toTableItem(lastModified: String, lastUpdated: String) =
    app.database.tables.KeywordsTable(id, keyword, lastModified, lastUpdated)

/** The ItemKeywordsTable row of an item-keyword record. */
fun app.remote.ItemKeywordDto.toTableItem(lastModified: String, lastUpdated: String) =
    app.database.tables.ItemKeywordsTable(id, itemId, keywordId, lastModified, lastUpdated)

/** The LocationsTable row of a location record. */
fun app.remote.LocationDto.toTableItem(config: Any?, lastModified: String, lastUpdated: String) =
    app.database.tables.LocationsTable(id, itemId, longitude, latitude, description, name, title, lastModified, lastUpdated)
