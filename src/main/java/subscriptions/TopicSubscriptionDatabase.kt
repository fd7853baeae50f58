package subscriptions

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/** One row of `TopicSubscriptions`: [enabled] while the user is subscribed to [topicId]. */
data class TopicSubscriptionEntry(val topicId: String, val enabled: Boolean, val lastModified: String)

/** The user database's access to the `TopicSubscriptions` table (Room's generated DAO shape). */
class TopicSubscriptionDatabase(val db: RoomDatabase) {

    /** The subscriptions the user has enabled. */
    suspend fun getEnabledSubscriptions(): List<TopicSubscriptionEntry> {
        val query = RoomSQLiteQuery.acquire("SELECT * from TopicSubscriptions WHERE enabled != 0", 0)
        val callable = TopicSubscriptionCallable(this, query)
        return try {
            CoroutinesRoom.execute(db, false, callable)
        } finally {
            query.release()
        }
    }
}
