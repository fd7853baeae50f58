package com.synotec.core.features.navigation.types

/**
 * The button a page screen shows: none, the item's events, a favourite button for the item, or
 * the "my city" button.
 */
enum class FavoriteHtmlButtonType {
    NONE,
    EVENTS,
    ITEM,
    MYCITY,
}
