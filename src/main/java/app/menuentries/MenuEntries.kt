package app.menuentries

/** The tile menu's header and tile rows, under the names the tile screen's collector reads. */
typealias HeaderEntry = tileadapter.TileHeader
typealias TextEntry = tileadapter.TileEntry
