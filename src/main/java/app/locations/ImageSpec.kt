package app.locations

/** How a category's icon image is shown: its image [style] and corner radius. */
data class ImageSpec(val style: String?, val cornerRadius: Int)
