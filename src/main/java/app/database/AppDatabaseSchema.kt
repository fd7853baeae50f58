package app.database

import com.squareup.sqldelight.db.SqlDriver

/**
 * The content database's tables, as the sync writers fill them. [create] only adds missing tables,
 * so it runs safely over a copied or already created database.
 */
object AppDatabaseSchema : SqlDriver.Schema {

    override val version: Int = 1

    private val tables = listOf(
        "ItemsTable(id INTEGER NOT NULL PRIMARY KEY, itemType TEXT NOT NULL, name TEXT NOT NULL, title TEXT NOT NULL, " +
            "content TEXT NOT NULL, imageUrl TEXT NOT NULL, unpublished INTEGER NOT NULL DEFAULT 0, last_mod TEXT, last_updated TEXT, domainId INTEGER)",
        "ItemExtraPropertiesTable(id INTEGER NOT NULL PRIMARY KEY, itemId INTEGER NOT NULL, propertyName TEXT NOT NULL, " +
            "value TEXT, last_mod TEXT, last_updated TEXT)",
        "AppDomainSettingsTable(id INTEGER NOT NULL PRIMARY KEY, name TEXT NOT NULL, value TEXT, last_mod TEXT, last_updated TEXT)",
        "ItemRelationshipsTable(id INTEGER NOT NULL PRIMARY KEY, childId INTEGER NOT NULL, parentId INTEGER NOT NULL, " +
            "path TEXT, rank INTEGER NOT NULL DEFAULT 0, last_mod TEXT, last_updated TEXT)",
        "EventsTable(id INTEGER NOT NULL PRIMARY KEY, itemId INTEGER NOT NULL, scheduleId INTEGER NOT NULL, startTime TEXT, " +
            "endTime TEXT, locationId INTEGER, last_mod TEXT, last_updated TEXT)",
        "LocationsTable(id INTEGER NOT NULL PRIMARY KEY, itemId INTEGER NOT NULL, longitude REAL NOT NULL, latitude REAL NOT NULL, " +
            "description TEXT, name TEXT, title TEXT, last_mod TEXT, last_updated TEXT)",
        "KeywordsTable(id INTEGER NOT NULL PRIMARY KEY, keyword TEXT NOT NULL, last_mod TEXT, last_updated TEXT)",
        "ItemKeywordsTable(id INTEGER NOT NULL PRIMARY KEY, itemId INTEGER NOT NULL, keywordId INTEGER NOT NULL, last_mod TEXT, last_updated TEXT)",
        "LastUpdateTable(id INTEGER NOT NULL PRIMARY KEY, domainId INTEGER NOT NULL, environment TEXT NOT NULL, lastUpdateAt TEXT)",
    )

    /** The table names, in creation order. */
    val tableNames: List<String> = tables.map { it.substringBefore('(') }

    /** The column names of each table, in creation order. */
    val columns: Map<String, List<String>> = tables.associate { table ->
        table.substringBefore('(') to table.substringAfter('(').split(", ").map { it.substringBefore(' ') }
    }

    override fun create(driver: SqlDriver) {
        tables.forEach { driver.execute(null, "CREATE TABLE IF NOT EXISTS $it", 0) }
    }

    override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
        // One version so far: nothing to migrate.
    }
}
