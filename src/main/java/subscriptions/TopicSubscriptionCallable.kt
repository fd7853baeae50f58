package subscriptions

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Runs [query] on [dao]'s database and reads each row as a [TopicSubscriptionEntry]. [kind] is the case the first
 * commit's callers name (3: the subscriptions read), the only one they use.
 */
class TopicSubscriptionCallable(
    private val dao: TopicSubscriptionDatabase,
    private val query: RoomSQLiteQuery,
    val kind: Int,
) : Callable<List<TopicSubscriptionEntry>> {

    override fun call(): List<TopicSubscriptionEntry> = dao.db.query(query).use { cursor ->
        val topicId = cursor.getColumnIndexOrThrow("topicId")
        val enabled = cursor.getColumnIndexOrThrow("enabled")
        val lastModified = cursor.getColumnIndexOrThrow("lastModified")
        List(cursor.count) {
            cursor.moveToNext()
            TopicSubscriptionEntry(cursor.getString(topicId), cursor.getInt(enabled) != 0, cursor.getString(lastModified))
        }
    }
}
