package app.settings

/** Colour item settings the shop reads from a product's parent menu. */
object ColorKeys {
    /** Item setting "TileBackgroundColor". */
    val tileBackgroundColor = object : StringKey("TileBackgroundColor") {}
}

/** Dimension item settings the shop reads from a product's parent menu. */
object DimensionKeys {
    /** Item setting "TileBackgroundRadius", in dp. */
    val tileBackgroundRadius = object : StringKey("TileBackgroundRadius") {}
}
