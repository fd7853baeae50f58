package subscriptions

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/** One row of `TopicSubscriptions`: [enabled] while the user is subscribed to [topicId]. */
data class TopicSubscriptionEntry(val topicId: String, val enabled: Boolean, val lastModified: String) {
    /** The topic's id, as the ad targeting reads it. */
    val topic: String get() = topicId
}

/** The user database's access to the `TopicSubscriptions` table (Room's generated DAO shape). */
class TopicSubscriptionDatabase(val db: RoomDatabase) {

    /** The subscriptions the user has enabled. */
    /** The topics the user subscribes to (those enabled). */
    suspend fun getAll(): List<TopicSubscriptionEntry> = getEnabledSubscriptions()

    suspend fun getEnabledSubscriptions(): List<TopicSubscriptionEntry> {
        val query = RoomSQLiteQuery.acquire("SELECT * from TopicSubscriptions WHERE enabled != 0", 0)
        val callable = TopicSubscriptionCallable(this, query, 3)
        return try {
            CoroutinesRoom.execute(db, false, callable)
        } finally {
            query.release()
        }
    }

    /** Every stored subscription, again after each change of the table. */
    fun observeSubscriptions(): Flow<List<TopicSubscriptionEntry>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("TopicSubscriptions"),
            TopicSubscriptionCallable(this, RoomSQLiteQuery.acquire("SELECT * from TopicSubscriptions", 0), 3))

    /** Stores each topic id's switch state of [states], stamped now. */
    suspend fun save(states: Map<String, Boolean>) = CoroutinesRoom.execute(db, true) {
        val now = Instant.now().toString()
        states.forEach { (topicId, enabled) ->
            db.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO TopicSubscriptions(topicId, enabled, lastModified) VALUES (?, ?, ?)",
                arrayOf<Any>(topicId, if (enabled) 1 else 0, now))
        }
    }
}
