package support

import app.database.AppDatabaseSchema
import com.squareup.sqldelight.db.SqlDriver
import database.AppDatabase

/** Checks the content database's schema. */
object SchemaValidator {
    /** Throws when a table of the schema is missing or lacks one of its columns. */
    fun validate(database: AppDatabase) = validate(database.driver)

    fun validate(driver: SqlDriver) {
        AppDatabaseSchema.columns.forEach { (table, columns) ->
            val found = driver.executeQuery(null, "PRAGMA table_info($table)", 0).use {
                buildList { while (it.next()) add(it.getString(1)) }
            }
            check(found.containsAll(columns)) { "$table has $found, not $columns" }
        }
    }
}
