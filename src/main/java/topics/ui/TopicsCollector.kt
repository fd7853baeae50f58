/*
 * Turns each favorites list into new topic switch state and passes it to source.update. A null
 * list marks the state as failed.
 */
package topics.ui

import favorites.FavoriteItem
import app.header.items.HeaderTopicSwitchItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.Logger
import snippets.toTopicList

class TopicsCollector(
    private val topicsSource: TopicsSource,
    private val itemId: Int,
    private val headerItem: HeaderTopicSwitchItem
) : FlowCollector<List<FavoriteItem>?> {
    override suspend fun emit(value: List<FavoriteItem>?) {
        val source = topicsSource

        if (value != null) {
            // If several items are selected, the first one wins; if none is selected, selected is
            // null.
            val selectedTopic = value.firstOrNull { it.isSelected }
            val topicsStore = source.topicsStore
            // Reads the flag once per emission; if the key has never been written, the value is
            // false.
            val topicWasSelected = topicsStore.dataStore.data
                .map { preferences -> preferences[topicsStore.topicSelectedKey] }
                .first() ?: false;

            val newState = source.state.copy(
                isLoading = false,
                wasTopicSelected = topicWasSelected,
                imageUrl = headerItem.imageUrl,
                topicTitle = selectedTopic?.title ?: headerItem.title,
                itemTitle = headerItem.title,
                description = headerItem.description,
                topics = value.toTopicList(),
                selected = selectedTopic,
            );

            source.update(
                newState,
            );
        } else {
            Logger.d("Failed to process topicsSwitch header item with id $itemId");

            // Only error is changed; every other field of the previous state is kept.
            source.update(source.state.copy(error = true));
        }
    }
}
