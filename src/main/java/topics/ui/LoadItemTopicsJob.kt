/*
 * Loads an item by id and, if it renders as a topic switch header, keeps turning the current
 * user's favorites into topics and passing them to TopicsCollector.
 */
package topics.ui

import flows.SuspendFlow
import app.header.items.HeaderTopicSwitchItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class LoadItemTopicsJob(
    private val source: TopicsSource,
    private val itemId: Int,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke() {
        val item = source.repository.getItemWithPath(itemId)

        // A missing item, or one whose snippet is not a topic switch, ends the job without
        // updating state.
        if (item == null) {
            return;
        }

        val headerItem = source.dispatcher.buildItemSnippet(
            item,
            0,
        );

        if (headerItem is HeaderTopicSwitchItem) {
            val favorites = source.favorites
            // flatMapLatest drops the previous favorites stream whenever a new user id arrives.
            // collect suspends while the stream keeps emitting.
            SuspendFlow { favorites.currentUserId() }
                .flatMapLatest { userId -> favorites.observeFavorites(userId) }
                .map { items -> headerItem.topicsFrom(items) }
                .collect(TopicsCollector(
                    source,
                    itemId,
                    headerItem,
                ));
        }
    }
}
