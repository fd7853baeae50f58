package app.map

/** What the map screen asks of its view model: the first commit's event set (filters, pins, search, share, the anchor). */
abstract class MapAction
