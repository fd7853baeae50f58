package app.map

/** Closes the pin with the given name and coordinates. */
data class CloseMyPin(val name: String, val lat: Double, val lng: Double) : MapAction()
