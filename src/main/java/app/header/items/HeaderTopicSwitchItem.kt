/*
 * Header entry grouping several topic ids with image and text; unlike the other header items, it
 * does not implement SearchableItem.
 */
package app.header.items

data class HeaderTopicSwitchItem(
    override val id: Int,
    val topicIds: List<*>,
    val title: String,
    val imageUrl: String?,
    val description: String,
    val height: Int,
    val spacing: Int
) : HeaderItem()
