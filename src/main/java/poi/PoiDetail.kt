package poi

/** A place's details, as the pin share names them. */
typealias PoiDetail = app.map.model.PoiDetails
