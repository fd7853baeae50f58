package app.poi

/** A place of the map as its share and pin actions hand it on: the selected place's details. */
typealias Poi = app.map.model.PoiDetails
