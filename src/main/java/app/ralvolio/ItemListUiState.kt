package app.ralvolio

import app.data.ItemQueries
import app.richcontent2.RichContentMapper
import app.topic.TopicSubscriptionRepository
import com.synotec.presents.data.model.Item
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The tile menu's list: [loaded] once its items are read; [root] and its [items], each with whether it is a favourite. */
data class ItemListUiState(
    val loaded: Boolean,
    val root: Item? = null,
    val items: List<Pair<Item, Boolean>> = emptyList(),
    val font: Boolean = false,
)

/** The list state of [root]'s [items] (those among [favoriteIds] marked as favourites), in the menu's [font] form. */
fun RichContentMapper.map(root: Item, items: List<Item>, favoriteIds: List<Int>, font: Boolean) =
    ItemListUiState(true, root, items.map { it to (it.id in favoriteIds) }, font)

/** The items of [ids] the content holds and the user's topic subscriptions show, in that order. */
fun ItemQueries.observeItems(ids: List<Int>, topics: TopicSubscriptionRepository): Flow<List<Item>> = flow {
    emit(ids.mapNotNull { getItemsPage(it) }.filter { topics.isItemVisible(it) })
}
