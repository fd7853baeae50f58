/*
 * Builds a version 1 user database by hand with raw SQLite, holding two messages and one enabled
 * topic, then opens it through UserDatabaseModule.userDatabase and checks through its DAOs what
 * survived. The file has to be written, given version 1 and closed before the module opens it.
 */
package di

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDatabaseMigrationTest {

    @Test
    fun aVersionOneUserDatabaseIsMigratedToSevenKeepingItsMessagesAndTopics() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The databases directory may not exist yet in a fresh test app, so it is created first.
        val file = context.getDatabasePath("user_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE Favorites (itemId INTEGER NOT NULL, calendarID INTEGER, startTimeMillis INTEGER, PRIMARY KEY(itemId))")
            db.execSQL("CREATE TABLE TopicSubscriptions (topicId TEXT NOT NULL, enabled INTEGER NOT NULL, PRIMARY KEY(topicId))")
            db.execSQL("CREATE TABLE AmpMessages (id TEXT NOT NULL, title TEXT NOT NULL, text TEXT NOT NULL, sendTime TEXT NOT NULL, url TEXT, read INTEGER NOT NULL, PRIMARY KEY(id))")
            db.execSQL("CREATE TABLE KnownHosts (id INTEGER PRIMARY KEY AUTOINCREMENT, hostName TEXT NOT NULL)")
            // This row, with an empty text, is the sync notice that the migration removes.
            db.execSQL("INSERT INTO AmpMessages VALUES ('1', 'Background-Sync Content Changed Notification', '', '2024', NULL, 0)")
            db.execSQL("INSERT INTO AmpMessages VALUES ('2', 'Gates open', 'Come early', '2024', NULL, 1)")
            db.execSQL("INSERT INTO TopicSubscriptions VALUES ('news', 1)")
            // Sets SQLite's user_version inside use, so version 1 is stored before the file
            // closes.
            db.version = 1
        }

        val database = UserDatabaseModule.userDatabase(context)
        runBlocking {
            // The sync notice is deleted (1 → 2); the other message gains an empty subtitle and call-to-action text.
            assertEquals(listOf(listOf("2", "Gates open", "", "Come early", "")),
                database.ampMessageDao().getAll().map { listOf(it.id, it.title, it.text, it.imageUrl, it.expirationDate) })
            // The enabled subscription keeps its topic id through the migration.
            assertEquals(listOf("news"), database.topicSubscriptionDao().getEnabledSubscriptions().map { it.topicId })
        }
    }
}
