/*
 * Stores auto-subscribed topic ids as a string set and a last-updated string, reading each key's
 * current value once from its flow.
 */
package app.coroutine.steps

import app.schedule.KeyValueStore
import kotlinx.coroutines.flow.first

class AutoSubscriptionStore(val store: KeyValueStore) {

    suspend fun isAutoSubscribedTopic(topicId: String): Boolean {
        val allAutoSubscribedTopicIds = store.stringSetKey("KEY_AUTO_SUBSCRIBED_TO_TOPIC_IDS").first() ?: setOf()
        return allAutoSubscribedTopicIds.contains(topicId)
    }

    suspend fun getTopicLastUpdated(): String? {
        val value = store.stringKey("KEY_TOPIC_LAST_UPDATED").first()
        // An empty stored string is reported as null, the same as an absent one.
        return if (value?.isNotEmpty() == true) {
            value
        } else null
    }

    suspend fun addAutoSubscribedTopic(topicId: String) {
        // A missing set counts as empty, and re-adding an id that is already present writes an
        // unchanged set.
        val topicIds = (store.stringSetKey("KEY_AUTO_SUBSCRIBED_TO_TOPIC_IDS").first() ?: setOf()) + topicId
        store.put("KEY_AUTO_SUBSCRIBED_TO_TOPIC_IDS", topicIds)
    }
}
