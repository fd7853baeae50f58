package app.coroutine.steps

import app.schedule.KeyValueStore
import Id.H_2
import wf.q_2

class AutoSubscriptionStore(val store: KeyValueStore) {

    suspend fun isAutoSubscribedTopic(topicId: String): Boolean {
        // A missing set reads as empty, so unknown topics return false.
        val allAutoSubscribedTopicIds = q_2.q(store.stringSetKey("KEY_AUTO_SUBSCRIBED_TO_TOPIC_IDS")) ?: setOf()
        return allAutoSubscribedTopicIds.contains(topicId)
    }

    suspend fun getTopicLastUpdated(): String? {
        val value = q_2.q(store.stringKey("KEY_TOPIC_LAST_UPDATED"))
        // An empty stored string counts as unset and returns null.
        return if (value?.isNotEmpty() == true) {
            value
        } else null
    }

    suspend fun addAutoSubscribedTopic(topicId: String) {
        // The full set is read, extended and written back under the same key.
        val topicIds = H_2.U(
            q_2.q(store.stringSetKey("KEY_AUTO_SUBSCRIBED_TO_TOPIC_IDS")) ?: setOf(), topicId
        )
        store.put("KEY_AUTO_SUBSCRIBED_TO_TOPIC_IDS", topicIds)
    }
}
