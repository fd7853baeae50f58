package app.state

import com.synotec.presents.data.model.Item
import gifts.detail.ItemDetailUiState
import gifts.detail.ItemDetailViewModel
import kotlin.coroutines.Continuation

/**
 * The item detail's state, step by step as [ItemDetailViewModel.uiState] combines its flows: kind 3 builds it from the
 * item and the search query, kind 4 drops the closed headers, kind 5 adds the id a link resolved to.
 */
class ItemDetailStateTransform(
    private val viewModel: ItemDetailViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?, Any?) -> ItemDetailUiState {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): ItemDetailUiState = when (kind) {
        3 -> {
            val item = first as Item?
            val query = second as String
            // The item's children whose topics are visible, then those whose title holds the query.
            val children = item?.let { viewModel.itemsProvider.getKeywords(it.id) }.orEmpty()
                .filter { viewModel.topicSubscriptionRepository.isItemVisible(it) }
            val found = children.filter { query.isBlank() || it.title.contains(query, ignoreCase = true) }
            ItemDetailUiState(found, null, viewModel.isItemVisible, item != null, children.isNotEmpty() && found.isEmpty())
        }
        4 -> (first as ItemDetailUiState).let { state -> state.copy(items = state.items.filterNot { it.id in (second as Set<Int>) }) }
        else -> (first as ItemDetailUiState).copy(resolvedItemId = second as Int?)
    }
}
