package app.map

/** A marker's icon: its image URL and width. */
data class MarkerIcon(val icon: String, val width: Int)
