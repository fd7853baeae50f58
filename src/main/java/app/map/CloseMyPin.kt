package app.map

/** Closes the pin with the given name and coordinates. */
data class CloseMyPin(val name: String, val lat: Double, val lng: Double) : MapAction() {
    // The view model's names for them (its MyPinAbandoned).
    val pinName: String get() = name
    val latitude: Double get() = lat
    val longitude: Double get() = lng
}
