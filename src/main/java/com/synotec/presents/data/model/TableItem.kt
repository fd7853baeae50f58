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
