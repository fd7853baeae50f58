/*
 * Room's open helper drives the user database through this version-7 delegate: createAllTables
 * runs the CREATE statements, dropAllTables drops each table named in the tables map, and
 * onValidateSchema compares each table's columns on disk with that same map. The schema is thus
 * written twice, as SQL and as the map, so a column change must be made in both, or a freshly
 * created database fails its own validation. onOpen hands the opened database to the invalidation
 * tracker.
 */
package actions

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.synotec.source.core.db.user.UserDatabase_Impl

/**
 * The user database's schema at version 7 (the last of the six migrations): creates and drops its four tables and
 * checks a migrated database against them.
 */
class UserDatabaseCallback(private val database: UserDatabase_Impl) : RoomOpenHelper.Delegate(7) {

    /** Each table's columns: name to (type, not null, primary key position). */
    private val tables = mapOf(
        "Favorites" to mapOf("itemId" to Triple("INTEGER", true, 1), "calendarID" to Triple("INTEGER", false, 0),
            "startTimeMillis" to Triple("INTEGER", false, 0)),
        "TopicSubscriptions" to mapOf("topicId" to Triple("TEXT", true, 1), "enabled" to Triple("INTEGER", true, 0),
            "lastModified" to Triple("TEXT", true, 0)),
        "AmpMessages" to mapOf("id" to Triple("TEXT", true, 1), "title" to Triple("TEXT", true, 0),
            "subtitle" to Triple("TEXT", true, 0), "text" to Triple("TEXT", true, 0), "sendTime" to Triple("TEXT", true, 0),
            "url" to Triple("TEXT", false, 0), "read" to Triple("INTEGER", true, 0), "ctaText" to Triple("TEXT", true, 0)),
        "KnownHosts" to mapOf("id" to Triple("INTEGER", false, 1), "hostName" to Triple("TEXT", true, 0)),
    )

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Favorites` (`itemId` INTEGER NOT NULL, `calendarID` INTEGER, `startTimeMillis` INTEGER, PRIMARY KEY(`itemId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `TopicSubscriptions` (`topicId` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `lastModified` TEXT NOT NULL, PRIMARY KEY(`topicId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `AmpMessages` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `text` TEXT NOT NULL, `sendTime` TEXT NOT NULL, `url` TEXT, `read` INTEGER NOT NULL, `ctaText` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // id has no NOT NULL here, which is why the map records it as nullable with primary key
        // position 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `KnownHosts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hostName` TEXT NOT NULL)")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only the map's keys are dropped, so a table added to createAllTables but not to the map
        // would survive a drop.
        tables.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    /**
     * Nothing to seed: a new database starts with empty tables.
     */
    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.initInvalidationTracker(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for ((name, columns) in tables) {
            // The expected table has no default values, foreign keys or indices, so any of these
            // on disk makes it differ from what is found.
            val expected = TableInfo(name, columns.mapValues { (column, c) ->
                TableInfo.Column(column, c.first, c.second, c.third, null, TableInfo.CREATED_FROM_ENTITY)
            }, emptySet(), emptySet())
            val found = TableInfo.read(db, name)
            // The first mismatching table ends the check, and its message shows both layouts.
            if (expected != found) return RoomOpenHelper.ValidationResult(false, "$name(${javaClass.name}).\n Expected:\n$expected\n Found:\n$found")
        }
        // Reached only when all four tables match.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
