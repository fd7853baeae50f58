package favorites

/** An item as the user's favourites see it: its id, title and type, and whether it is a favourite. */
data class FavoriteItem(val id: Int, val title: String, val type: String, val isFavorite: Boolean) {
    /** A topic of a topic switch is the selected one when it is a favourite. */
    val isSelected: Boolean get() = isFavorite
}

/** Turns item [id]'s favourite on when it is off, and off when it is on. */
data class ToggleFavorite(val id: Int)
