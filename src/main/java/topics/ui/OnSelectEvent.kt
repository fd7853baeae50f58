/*
 * An event carrying the favorite item the user picked.
 */
package topics.ui

import favorites.FavoriteItem

data class OnSelect(val item: FavoriteItem) : TopicsEvent
