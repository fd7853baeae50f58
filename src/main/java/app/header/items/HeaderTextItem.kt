/*
 * Header entry made of a title alone, which also serves as its search text.
 */
package app.header.items

data class HeaderTextItem(
    override val id: Int,
    val title: String
) : HeaderItem(), items.SearchableItem {
    override val searchText get() = title
}
