/*
 * Packs a schedule load as a suspending block run in a coroutine scope. Invoking it refreshes the
 * view model with the item.
 */
package myschedule

import com.synotec.presents.data.model.Item
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads [item]'s schedule into [viewModel]. */
class MyScheduleItemBlock(private val item: Item, private val viewModel: MyScheduleViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refresh(item)
}
