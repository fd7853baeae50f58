/*
 * Base for favorite-toggle analytics events. Every subclass is reported under the name
 * user_favorite, and getParameters builds seven string entries from the constructor values, with
 * the Action entry chosen from isFavorite.
 */
package analytics.events

abstract class FavoriteEvent(
    open val isFavorite: Boolean,
    val category: String,
    val pageName: String,
    val pageItemId: String,
    val ampItemId: String,
    val favoriteItemName: String,
    val itemPath: String
) : AnalyticsEvent {

    override fun getName() = "user_favorite"

    override fun getParameters(): Map<String, String> {

            // A true isFavorite gives add_to_favorite and false gives remove_from_favorite.
            val favoriteAction = if (isFavorite) "add_to_favorite" else "remove_from_favorite"
            return mapOf(
                "Action" to favoriteAction,
                "Category" to category,
                "page_name" to pageName,
                "page_item_id" to pageItemId,
                "amp_item_id" to ampItemId,
                "favorite_item_name" to favoriteItemName,
                "item_path" to itemPath
            )
        }
}
