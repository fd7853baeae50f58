/*
 * Records in the DataStore that a topic was selected; TopicsCollector reads this flag as
 * wasTopicSelected.
 */
package topics.ui

import androidx.datastore.preferences.core.edit

class LoadTopicsJob(
    private val source: TopicsSource,
) {
    suspend operator fun invoke() {
        val topicsStore = source.topicsStore
        topicsStore.dataStore.edit { preferences ->
            preferences[topicsStore.topicSelectedKey] = true
        }
    }
}
