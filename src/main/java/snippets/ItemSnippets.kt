package snippets

import app.data.ItemQueries
import app.header.items.HeaderItem
import app.header.items.HeaderTopicSwitchItem
import app.settings.HeaderHeightSetting
import app.settings.TopicsSwitchHeader
import com.synotec.presents.data.model.Item
import favorites.FavoriteItem
import javax.inject.Inject

/** Builds a content item's header row. */
class ItemSnippetDispatcher @Inject constructor(private val items: ItemQueries) {

    /**
     * A `header` item whose `HeaderType` is `topicsSwitch` is a topic switch: its child items are the topics (kept as
     * items, which give the topics' titles), its content the description. Any other item has no such header: null.
     */
    suspend fun buildItemSnippet(item: Item, spacing: Int): HeaderItem? =
        if (item.extraProperties[TopicsSwitchHeader.instance.name]?.lowercase() != TopicsSwitchHeader.topicsSwitchKey) null
        else HeaderTopicSwitchItem(
            item.id, items.getKeywords(item.id), item.title, item.imageUrl.ifEmpty { null }, item.content,
            item.extraProperties[HeaderHeightSetting.KEY.key]?.toIntOrNull() ?: 120, spacing,
        )
}

/** The topics in the order they stand, each once. */
fun List<FavoriteItem>.toTopicList(): List<FavoriteItem> = distinctBy { it.id }
