package interactivemap

/** The interactive map's view model, as the fragment names it. */
typealias InteractiveMapViewModel = app.map.PoiMapViewModel
