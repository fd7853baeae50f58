package event

import android.content.Context
import app.presents.home.ItemsViewModel
import app.presents.home.loadItemContent
import com.synotec.presents.data.model.Item
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the event screen's [item] content into [viewModel] (events when [loadEvents], linked by name when [linkByName]). */
class EventLoadBlock(
    private val loadEvents: Boolean,
    private val viewModel: ItemsViewModel,
    private val item: Item,
    private val context: Context,
    private val linkByName: Boolean,
    private val scheduleId: Long?,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadItemContent(loadEvents, viewModel, item, context, linkByName, scheduleId)
}
