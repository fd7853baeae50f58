/*
 * Data for the map action that removes one of the user's pins.
 */
package app.map

data class DeleteMyPin(
    val pinId: Int,
    val name: String,
    val lat: Double,
    val lng: Double
) : MapAction()
