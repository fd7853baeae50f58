package core

import android.content.Context
import app.database.AppDatabaseSchema
import app.logging.Logger
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import database.AppDatabase
import java.io.FileOutputStream
import java.io.IOException
import app.db.entity.AppUtilities

/**
 * Opens the content database file [name] once and keeps its driver and [database].
 */
class DriverFactory @JvmOverloads constructor(private val context: Context, private val name: String = DATABASE_NAME) {

    private var sqlDriver: SqlDriver? = null

    var database: AppDatabase? = null

    /** Whether [open] copied the bundled database (a fresh install). */
    var copied = false
        private set

    /** The driver of the database file, opened on first use. */
    fun driver(): SqlDriver = sqlDriver ?: AndroidSqliteDriver(AppDatabaseSchema, context, name).also { sqlDriver = it }

    /**
     * The content database, opened as the first commit opens it (`K0/f0_2.kt`): a fresh install
     * copies the bundled database, a schema found invalid is reset, then the tables are created.
     */
    fun open(): AppUtilities {
        val driver = driver()
        val database = database ?: AppDatabase(driver).also { database = it }
        try {
            if (!context.getDatabasePath(name).exists()) {
                Logger.log("Local database doesn't exist. Copying...")
                copied = copyCachedDatabase()
            } else {
                Logger.log("Local database exists. No need to copy.")
            }
            validate(driver)
        } catch (error: Exception) {
            Logger.log("Schema is invalid =(")
            database.queries.reset()
        } finally {
            Logger.log("Database tables creation...")
            AppDatabaseSchema.create(driver)
            Logger.log("Database tables created.")
        }
        return AppUtilities(database, null)
    }

    /** Copies the bundled content database to the local one (`CompositeHandler.copyCachedDatabase`). */
    private fun copyCachedDatabase(): Boolean {
        return try {
            context.assets.open(BUNDLED_DATABASE).use { input ->
                context.getDatabasePath(name).apply { parentFile?.mkdirs() }
                FileOutputStream(context.getDatabasePath(name)).use { input.copyTo(it) }
            }
            Logger.log("Database successfully copied.")
            true
        } catch (e: IOException) {
            Logger.error(e, "Error during copying cached DB to internal storage.")
            false
        }
    }

    /** Throws when a table of the schema is missing or lacks one of its columns. */
    private fun validate(driver: SqlDriver) {
        AppDatabaseSchema.columns.forEach { (table, columns) ->
            val found = driver.executeQuery(null, "PRAGMA table_info($table)", 0).use {
                buildList { while (it.next()) add(it.getString(1)) }
            }
            check(found.containsAll(columns)) { "$table has $found, not $columns" }
        }
    }

    companion object {
        const val DATABASE_NAME = "amp.db"
        const val BUNDLED_DATABASE = "db/amp_temp.db"
    }
}
