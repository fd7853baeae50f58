package app.mapping

import app.core.dispatch.TaskDispatcher
import app.menu.MenuItem2
import com.synotec.presents.data.model.Item
import javax.inject.Inject
import javax.inject.Named

/** Maps a header item to its row: the one the header dispatcher (kind 2) builds for it. */
class HeaderMapper @Inject constructor(@Named("headers") private val headers: TaskDispatcher) {
    suspend fun mapHeader(item: Item, spacing: Int): MenuItem2 = headers.buildItemContent(item, spacing)
}
