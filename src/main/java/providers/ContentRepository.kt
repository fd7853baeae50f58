package providers

import com.squareup.sqldelight.db.SqlPreparedStatement
import database.AppDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Writes content changes into the content database (INSERT OR REPLACE per record, DELETE for
 * deletions) and keeps the domain's sync mark in LastUpdateTable.
 */
@Singleton
class ContentRepository @Inject constructor(private val database: AppDatabase) {
    private val driver = database.driver

    /** Saves [page] in one transaction, stamping rows with [updateTime], and stores the new mark. */
    fun save(page: ChangesPage, updateTime: String, domainId: Int, environment: String) {
        database.transaction {
            for (change in page.changes) {
                val table = TABLES[change.contentType] ?: continue
                if (change.isDeleted) {
                    driver.execute(null, "DELETE FROM ${table.first} WHERE id = ?", 1) { bindLong(1, change.id) }
                } else {
                    val columns = table.second + listOf("last_mod", "last_updated")
                    val sql = "INSERT OR REPLACE INTO ${table.first}(\n    " + columns.joinToString(",\n    ") +
                        "\n) VALUES (" + columns.joinToString(", ") { "?" } + ")"
                    val record = change.data as JsonObject
                    driver.execute(null, sql, columns.size) {
                        table.second.forEachIndexed { index, column -> bind(index + 1, record[column]) }
                        bindString(columns.size - 1, change.lastModified)
                        bindString(columns.size, updateTime)
                    }
                }
            }
            // An empty page moves no mark.
            page.changes.lastOrNull()?.let { last ->
                driver.execute(823341753,
                    "INSERT OR REPLACE INTO LastUpdateTable(\n    id,\n    domainId,\n    environment,\n    lastUpdateAt\n) VALUES (0, ?, ?, ?)", 3) {
                    bindLong(1, domainId.toLong())
                    bindString(2, environment)
                    bindString(3, last.lastModified)
                }
            }
        }
    }

    /** The stored sync mark, only when it belongs to [domainId] and [environment]. */
    fun lastUpdate(domainId: Int, environment: String): String? {
        val cursor = driver.executeQuery(-848479306,
            "SELECT\n    id,\n    domainId,\n    environment,\n    lastUpdateAt\nFROM LastUpdateTable WHERE id = 0", 0)
        return cursor.use {
            if (it.next() && it.getLong(1)!!.toInt() == domainId && it.getString(2) == environment) it.getString(3) else null
        }
    }

    private fun SqlPreparedStatement.bind(index: Int, value: kotlinx.serialization.json.JsonElement?) {
        val primitive = if (value == null || value is JsonNull) null else value.jsonPrimitive
        when {
            primitive == null -> bindString(index, null)
            primitive.isString -> bindString(index, primitive.content)
            primitive.booleanOrNull != null -> bindLong(index, if (primitive.booleanOrNull == true) 1L else 0L)
            primitive.longOrNull != null -> bindLong(index, primitive.longOrNull)
            else -> bindDouble(index, primitive.doubleOrNull)
        }
    }

    companion object {
        /** Content type to its table and record columns, in the tables' insert order. */
        val TABLES: Map<String, Pair<String, List<String>>> = mapOf(
            "items" to ("ItemsTable" to listOf("id", "itemType", "name", "title", "content", "imageUrl", "unpublished")),
            "itemExtraProperties" to ("ItemExtraPropertiesTable" to listOf("id", "itemId", "propertyName", "value")),
            "appDomainSettings" to ("AppDomainSettingsTable" to listOf("id", "name", "value")),
            "itemRelationships" to ("ItemRelationshipsTable" to listOf("id", "childId", "parentId", "path", "rank")),
            "events" to ("EventsTable" to listOf("id", "itemId", "scheduleId", "startTime", "endTime", "locationId")),
            "locations" to ("LocationsTable" to listOf("id", "itemId", "longitude", "latitude", "description", "name", "title")),
            "keywords" to ("KeywordsTable" to listOf("id", "keyword")),
            "itemKeywords" to ("ItemKeywordsTable" to listOf("id", "itemId", "keywordId")),
        )
    }
}
