package maps

/** The map view of play-services-maps, as the map factory names it. */
typealias GoogleMapView = com.google.android.gms.maps.MapView
