package core

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import database.AppDatabase
import app.database.AppDatabaseSchema
import syncdata.DatabaseScoped

/**
 * Opens the content database file [name] once and keeps its driver and [database].
 */
class DriverFactory @JvmOverloads constructor(private val context: Context, private val name: String = DATABASE_NAME) {

    private var sqlDriver: SqlDriver? = null

    var database: AppDatabase? = null

    /** The driver of the database file, opened on first use. */
    fun driver(): SqlDriver = sqlDriver ?: AndroidSqliteDriver(AppDatabaseSchema, context, name).also { sqlDriver = it }

    /** The content database with its tables created. */
    fun open(): DatabaseScoped {
        val database = database ?: AppDatabase(driver()).also { database = it }
        AppDatabaseSchema.create(database.driver)
        return DatabaseScoped(database)
    }

    companion object {
        const val DATABASE_NAME = "content.db"
    }
}
