package pages

import app.menu.MenuItem2

/** A collapsed list's page: its title, shown alone until [isExpanded], then with its [content]. */
data class PageItem(
    override val id: Int,
    val title: String,
    val content: String,
    var isExpanded: Boolean = false,
    val objectHeight: Float? = null,
) : MenuItem2, items.SearchableEntry {
    override val searchText get() = title
}

/** A link row: a tap opens the item [id] as the app routes it. */
data class UrlItem(override val id: Int, val title: String) : MenuItem2, items.SearchableItem {
    override val searchText get() = title
}
