package topics.ui

import favorites.FavoriteItem

/**
 * UI state for the topic switch header.
 */
data class TopicSwitchUiState(
    val isLoading: Boolean,
    // Whether the topics switch is expanded
    val isExpanded: Boolean,
    // Whether a topic was selected
    val wasTopicSelected: Boolean,
    val error: Boolean,
    val imageUrl: String?,
    val topicTitle: String,
    val itemTitle: String,
    val description: String,
    val topics: List<FavoriteItem>,
    val selected: FavoriteItem?
)
