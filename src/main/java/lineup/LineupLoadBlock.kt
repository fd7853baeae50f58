package lineup

import com.synotec.presents.data.model.Item
import filters.ListFilter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads [item]'s artists for [viewModel], then shows them on the main thread narrowed by [filter]. */
class LineupLoadBlock(
    private val filter: ListFilter,
    private val item: Item,
    private val viewModel: LineupListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loaded = viewModel.loadArtists(item)
        withContext(Dispatchers.Main) { viewModel.show(item, loaded, filter) }
    }
}
