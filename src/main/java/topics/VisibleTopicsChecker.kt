package topics

import app.data.ItemQueries
import app.topic.TopicSubscriptionRepository
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** Whether an item (the subscription manager) has topics the user may see. */
class VisibleTopicsChecker @Inject constructor(
    private val items: ItemQueries,
    private val repository: TopicSubscriptionRepository,
) {
    /** True when one of [item]'s child topics is visible by the user's subscriptions. */
    suspend fun hasVisibleTopics(item: Item): Boolean = items.getKeywords(item.id).any { repository.isItemVisible(it) }
}
