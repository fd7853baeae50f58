/*
 * Collects the item flow fetched by id through ItemRepositoryImpl, passing each emission to a
 * ScheduleUiLambda bound to itemState, the view model and item.
 */
package gifts.detail

import coroutines.ItemRepositoryImpl
import app.schedule2.ScheduleUiLambda
import com.synotec.presents.data.model.Item

internal suspend fun itemUpdateCoroutine(viewModel: ItemDetailViewModel, item: Item) {
    val itemsRepository = viewModel.itemsProvider
    ItemRepositoryImpl.fetchItemFlow(itemsRepository, item.id, viewModel.navigationHelper).collect(ScheduleUiLambda(viewModel.itemState, viewModel, item, 5))
}
