/*
 * Named rich content page entry, searchable by its name, with a calculatedHeight that starts null.
 */
package app.richcontent

import app.ui.Identifiable

data class RichContentPageItem constructor(
    val name: String,
    override val id: Int,
    val content: String,
    var calculatedHeight: Int? = null,
): app.menu.MenuItem2, items.SearchableItem {
    override val searchText get() = name
}
