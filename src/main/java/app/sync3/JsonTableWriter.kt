/*
 * Persists one synced JSON record into the local SQL database. The caller invokes the writer as a
 * three-argument function, passing the record, a last-modified string and a last-updated string.
 * The tableIndex fixed at construction decides which record type p1 must be, how it becomes a row,
 * and which table receives it. Every branch keeps the same order: convert the record, run the
 * statement through the query object's driver, then notify that query object's listeners. The
 * database and config both come from the shared SaveChangesJob.
 */
package app.sync3

import app.database.queries.AppDomainSettingsLambda
import app.database.queries.EventsQueriesLambda
import app.database.queries.ItemsQueriesLambda
import app.database.queries.CombinedResultsSupplier
import app.database.queries.LocationsQueriesLambda
import app.database.queries.MultiCaseLambda
import app.database.queries.RowBinder
import app.map.ui.ActionHandler
import app.storage.SaveChangesJob
import sql.notifyQueries
import com.synotec.presents.data.model.toTableItem
import app.remote.AppDomainSettingsDto as AppDomainSettingJson
import app.remote.EventDto as EventJson
import app.remote.ItemExtraPropertiesDto as ItemExtraPropertyJson
import app.remote.ItemDto as ItemJson
import app.remote.ItemKeywordDto as ItemKeywordJson
import app.remote.ItemRelationshipDto as ItemRelationshipJson
import app.remote.KeywordDto as KeywordJson
import app.remote.LocationDto as LocationJson

// Maps one JSON record to its table row and writes it with INSERT OR REPLACE; tableIndex selects the table.
class JsonTableWriter(
    val deps: SaveChangesJob,
    val tableIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Because the parameters are typed Any?, each branch checks them only by cast. A p1 of the
     * wrong record type, or a null or non-String p2 or p3, throws before anything is written.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Index mapping: 0 items, 1 item extra properties, 2 app domain settings, 3 item
        // relationships, 4 events, 5 locations, 6 keywords. Items, extra properties and
        // relationships all go through itemsQueries, while keywords and item keywords share
        // keywordsQueries.
        when (tableIndex) {
            0 -> {
                val jsonContent = p1 as ItemJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                // Only items here and locations in case 5 pass deps.config to toTableItem; the
                // other conversions receive just the two timestamp strings.
                val row = jsonContent.toTableItem(deps.config, lastModified, lastUpdated)
                val queries = deps.database.itemsQueries
                // The first argument is a statement identifier, reused unchanged in the notify
                // call below. The third is the parameter count and must equal the number of
                // placeholders, here 9 for the 9 listed columns. Binding is delegated to
                // ActionHandler case 16 with the row.
                queries.driver.execute(
                    500699109,
                    "INSERT OR REPLACE INTO ItemsTable(\n    id,\n    itemType,\n    name,\n    title,\n    content,\n    imageUrl,\n    unpublished,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    9, { ActionHandler(16, row)(this) }
                )
                // Notifying after execute lets listeners re-read once the row exists. The matching
                // identifier ties this notification to the statement just run, and the lambda
                // index varies per item table, with 3, 4 and 5 used here and in cases 1 and 3.
                queries.notifyQueries(500699109, ItemsQueriesLambda(queries, 3))
            }
            1 -> {
                val jsonContent = p1 as ItemExtraPropertyJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                val row = jsonContent.toTableItem(lastModified, lastUpdated)
                val queries = deps.database.itemsQueries
                queries.driver.execute(
                    1189061152,
                    "INSERT OR REPLACE INTO ItemExtraPropertiesTable(\n    id,\n    itemId,\n    propertyName,\n    value,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?, ?, ?)",
                    6, { ActionHandler(17, row)(this) }
                )
                queries.notifyQueries(1189061152, ItemsQueriesLambda(queries, 4))
            }
            2 -> {
                val jsonContent = p1 as AppDomainSettingJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                val row = jsonContent.toTableItem(lastModified, lastUpdated)
                val queries = deps.database.appDomainSettingsQueries
                queries.driver.execute(
                    1160771834,
                    "INSERT OR REPLACE INTO AppDomainSettingsTable(\n    id,\n    name,\n    value,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?, ?)",
                    5, { ActionHandler(9, row)(this) }
                )
                // App domain settings pair their own queries object with AppDomainSettingsLambda
                // rather than the items lambda.
                queries.notifyQueries(1160771834, AppDomainSettingsLambda(queries, 1))
            }
            3 -> {
                val jsonContent = p1 as ItemRelationshipJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                val row = jsonContent.toTableItem(lastModified, lastUpdated)
                val queries = deps.database.itemsQueries
                queries.driver.execute(
                    480127677,
                    "INSERT OR REPLACE INTO ItemRelationshipsTable(\n    id,\n    childId,\n    parentId,\n    path,\n    rank,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    7, { ActionHandler(18, row)(this) }
                )
                queries.notifyQueries(480127677, ItemsQueriesLambda(queries, 5))
            }
            4 -> {
                val jsonContent = p1 as EventJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                val row = jsonContent.toTableItem(lastModified, lastUpdated)
                val queries = deps.database.eventsQueries
                // Unlike the other branches, events pass RowBinder(row) directly as the binder
                // instead of wrapping a call in a lambda; 8 matches the eight columns.
                queries.driver.execute(
                    -351378299,
                    "INSERT OR REPLACE INTO EventsTable(\n    id,\n    itemId,\n    scheduleId,\n    startTime,\n    endTime,\n    locationId,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    8, RowBinder(row)
                )
                queries.notifyQueries(-351378299, EventsQueriesLambda(queries, 1))
            }
            5 -> {
                val jsonContent = p1 as LocationJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                val row = jsonContent.toTableItem(deps.config, lastModified, lastUpdated)
                val queries = deps.database.locationsQueries
                // Locations, keywords and item keywords all bind through MultiCaseLambda, selected
                // by case 5, 1 and 0 respectively.
                queries.driver.execute(
                    -1210875355,
                    "INSERT OR REPLACE INTO LocationsTable(\n    id,\n    itemId,\n    longitude,\n    latitude,\n    description,\n    name,\n    title,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    9, { MultiCaseLambda(5, row)(this) }
                )
                queries.notifyQueries(-1210875355, LocationsQueriesLambda(queries, 1))
            }
            6 -> {
                val jsonContent = p1 as KeywordJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                val row = jsonContent.toTableItem(lastModified, lastUpdated)
                val queries = deps.database.keywordsQueries
                queries.driver.execute(
                    1896644579,
                    "INSERT OR REPLACE INTO KeywordsTable(\n    id,\n    keyword,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?)",
                    4, { MultiCaseLambda(1, row)(this) }
                )
                // Both keyword tables notify with a supplier built over
                // deps.database.observedSimpleQuery rather than over the keywordsQueries object
                // used for the write.
                queries.notifyQueries(1896644579, CombinedResultsSupplier(deps.database.observedSimpleQuery, 3))
            }
            else -> {
                // The else branch catches index 7 and every other value, including negative ones,
                // so any unexpected index is treated as an item-keyword record and fails on the
                // cast unless p1 really is one.
                val jsonContent = p1 as ItemKeywordJson
                val lastModified = p2 as String
                val lastUpdated = p3 as String
                val row = jsonContent.toTableItem(lastModified, lastUpdated)
                val queries = deps.database.keywordsQueries
                queries.driver.execute(
                    308544592,
                    "INSERT OR REPLACE INTO ItemKeywordsTable(\n    id,\n    itemId,\n    keywordId,\n    last_mod,\n    last_updated\n) VALUES (?, ?, ?, ?, ?)",
                    5, { MultiCaseLambda(0, row)(this) }
                )
                queries.notifyQueries(308544592, CombinedResultsSupplier(deps.database.observedSimpleQuery, 2))
            }
        }
        // Always returns Unit with no row count or status; a failure surfaces only as an exception
        // from a cast or from the driver.
        return Unit
    }
}
