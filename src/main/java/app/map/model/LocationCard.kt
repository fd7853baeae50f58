package app.map.model

/** A place's card in a selected cluster: its list row. */
typealias LocationCard = PoiItem
