package core

import android.content.Context
import app.bridge.CompositeHandler
import app.database.AppDatabaseSchema
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import database.AppDatabase

/**
 * Opens the content database file once and keeps its driver and [database]. A database file that is not there yet
 * is first copied from the bundled one through [files] (`CompositeHandler.copyCachedDatabase`); without files it
 * opens empty.
 */
class DriverFactory @JvmOverloads constructor(private val context: Context, private val files: CompositeHandler? = null) {

    private var sqlDriver: SqlDriver? = null

    var database: AppDatabase? = null

    /** The driver of the database file, opened on first use. */
    fun driver(): SqlDriver = sqlDriver ?: run {
        if (!context.getDatabasePath(DATABASE_NAME).exists()) files?.copyCachedDatabase()
        AndroidSqliteDriver(AppDatabaseSchema, context, DATABASE_NAME).also { sqlDriver = it }
    }

    companion object {
        const val DATABASE_NAME = "amp.db"
    }
}
