package tile

/** Where a tile's texts stand: inside the photo at its bottom, or below the photo. */
enum class TextPlacement { BOTTOM_INSIDE, BELOW }

/** A tile's style: the photo's least height as a share of the tile's reference height, and the texts' placement. */
data class TileStyle(val heightRatio: Float, val textPlacement: TextPlacement)
