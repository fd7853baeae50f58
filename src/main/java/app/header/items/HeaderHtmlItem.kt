/*
 * Header entry with optional HTML content, sizing and a dismiss flag; search matches only its
 * title.
 */
package app.header.items

data class HeaderHtmlItem(
    override val id: Int,
    val title: String,
    val content: String?,
    val height: Int,
    val spacing: Int,
    val isDismissAllowed: Boolean
) : HeaderItem(), items.SearchableItem {
    override val searchText get() = title
}
