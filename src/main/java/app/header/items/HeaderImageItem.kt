/*
 * Header entry with an optional image URL and sizing; search matches only its title.
 */
package app.header.items

data class HeaderImageItem(
    override val id: Int,
    val title: String,
    val imageUrl: String?,
    val height: Int,
    val spacing: Int
) : HeaderItem(), items.SearchableItem {
    override val searchText get() = title
}
