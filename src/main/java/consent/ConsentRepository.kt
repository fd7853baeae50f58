package consent

import com.synotec.source.core.db.user.UserDatabase
import javax.inject.Inject

/**
 * The user's consent per topic id, kept as their topic subscriptions (the user database's
 * `TopicSubscriptions`), so the items those topics gate follow it.
 */
class ConsentRepository @Inject constructor(private val database: UserDatabase) {
    fun updateConsents(topics: Map<String, Boolean>) {
        val db = database.openHelper.writableDatabase
        for ((topicId, enabled) in topics) {
            db.execSQL(
                "INSERT OR REPLACE INTO TopicSubscriptions (topicId, enabled, lastModified) VALUES (?, ?, ?)",
                arrayOf<Any>(topicId, if (enabled) 1 else 0, System.currentTimeMillis().toString()),
            )
        }
    }
}
