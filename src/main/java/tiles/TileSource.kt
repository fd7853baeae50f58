package tiles

/** A source of the map's own tiles (`app.map.MapTileProvider`); the map screen lays them over the map. */
interface TileSource
