/*
 * Looks up the item for an ID and stores its id in resolvedItemId; when no item comes back, it
 * reports an invalid-link error and stores null.
 */
package gifts.detail

import app.logging.ErrorReporter
import com.synotec.core.features.navigation.AegInvalidLinkException
import com.synotec.presents.data.model.Item

internal suspend fun itemIdResolverCoroutine(viewModel: ItemDetailViewModel, itemId: Int) {
    val stateFlow = viewModel.resolvedItemId
    val item: Item? = viewModel.itemsProvider.getItemsPage(itemId)
    val id = item?.id
    if (id == null) {
        ErrorReporter.instance.report(AegInvalidLinkException(itemId, null, null))
    }
    stateFlow.value = id
}
