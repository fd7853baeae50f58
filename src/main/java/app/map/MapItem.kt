package app.map

/** A marker of the map, as the Compose map names it. */
typealias MapItem = app.map.marker.MapMarker
