// Stand-in for the CrowdConnected SDK's internal Room database (the SDK is not served): its queue of uploads, its
// location samples and its places, in the shape Room generates (no Room compiler runs here).
package net.crowdconnected.android.core.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.db.entity.PendingDao
import app.db.entity.PlaceDao
import app.db.entity.SampleDao
import app.db.entity.AppUtilities

abstract class AppDatabase : RoomDatabase() {
    abstract fun pendingDao(): PendingDao
    abstract fun sampleDao(): SampleDao
    abstract fun placeDao(): PlaceDao
    abstract fun appUtilities(): AppUtilities
    abstract fun r(): PlaceDao
    abstract fun s(): SampleDao
}

class AppDatabase_Impl : AppDatabase() {
    private val pending = lazy { PendingDao(this) }
    private val samples = lazy { SampleDao(this) }
    private val places = lazy { PlaceDao(this) }
    private val state = lazy { AppUtilities(this) }
    private val tables = arrayOf("Pending", "Samples", "Places")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) = createTables(db)

            override fun dropAllTables(db: SupportSQLiteDatabase) = tables.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            // Runs no callbacks, unlike Room's generated code, which calls each added
            // RoomDatabase.Callback's onCreate.
            override fun onCreate(db: SupportSQLiteDatabase) = Unit
            override fun onOpen(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
            // Reports every schema as valid without reading the tables, unlike Room's generated
            // check, which compares each table with its entity and fails on a mismatch.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "crowdconnected-1", "crowdconnected-1")
        return config.sqliteOpenHelperFactory!!.create(
            SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback, false, false))
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), *tables)
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = emptyMap()
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()
    override fun clearAllTables() = super.performClear(false, *tables)
    override fun pendingDao() = pending.value
    override fun sampleDao() = samples.value
    override fun placeDao() = places.value
    override fun appUtilities() = state.value
    override fun r() = places.value
    override fun s() = samples.value

    /** Room's check that the database is not used on the main thread. */
    fun checkThread() = assertNotMainThread()

    companion object {
        /** Creates the tables this SDK version keeps (also what an older SDK database migrates to). */
        @JvmStatic
        fun createTables(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `Pending` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `payload` TEXT, `createdAt` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Samples` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, `time` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Places` (`id` TEXT NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }
}
