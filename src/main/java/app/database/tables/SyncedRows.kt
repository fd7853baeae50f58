package app.database.tables

/**
 * The rows the content sync writes, in their tables' column order (`JsonTableWriter`'s inserts): [environment] and
 * [locale] are the row's last_mod and last_updated.
 */
data class ItemKeywordsTable(val id: Long, val itemId: Long, val keywordId: Long, val environment: String?, val locale: String?)

/** A LocationsTable row: [name], [address] and [city] fill the description, name and title columns. */
data class LocationsTable(
    val id: Long, val itemId: Long, val longitude: Double, val latitude: Double, val name: String?, val address: String?,
    val city: String?, val environment: String?, val locale: String?,
)

/** A KeywordsTable row. */
typealias KeywordsTable = tables.KeywordRow
