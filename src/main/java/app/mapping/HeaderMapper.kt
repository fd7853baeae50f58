package app.mapping

import app.header.items.HeaderTextItem
import app.menu.MenuItem2
import com.synotec.presents.data.model.Item
import javax.inject.Inject
import snippets.ItemSnippetDispatcher

/** Maps a header item to its row: the snippet the dispatcher builds for it (a topic switch), else its title. */
class HeaderMapper @Inject constructor(private val snippets: ItemSnippetDispatcher) {
    suspend fun mapHeader(item: Item, spacing: Int): MenuItem2 = snippets.buildItemSnippet(item, spacing) ?: HeaderTextItem(item.id, item.title)
}
