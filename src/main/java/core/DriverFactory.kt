package core

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import database.AppDatabase
import app.database.AppDatabaseSchema

/**
 * Opens the content database file [name] once and keeps its driver and [database].
 */
class DriverFactory(private val context: Context, private val name: String = DATABASE_NAME) {

    private var sqlDriver: SqlDriver? = null

    var database: AppDatabase? = null

    /** The driver of the database file, opened on first use. */
    fun driver(): SqlDriver = sqlDriver ?: AndroidSqliteDriver(AppDatabaseSchema, context, name).also { sqlDriver = it }

    companion object {
        const val DATABASE_NAME = "content.db"
    }
}
