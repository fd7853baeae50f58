package app.menu

// The menu containers in the form the rich-content mapper builds them: from read-only row lists.

/** A tile grid of [gridSpanCount] columns holding [menuItems]. */
fun TileGridMenuItem(id: Int, gridSpanCount: Int, menuItems: List<MenuItem2>): TileGridMenuItem =
    TileGridMenuItem(id, menuItems.toMutableList(), gridSpanCount)

/** A rich-content menu holding [menuItems]. */
fun RichContentMenuItem(id: Int, menuItems: List<MenuItem2>): RichContentMenuItem = RichContentMenuItem(id, menuItems.toMutableList())
