package app.map

/**
 * Values are lowercased, so input must be lowercased before it is compared.
 */
object MapTypes {
    val cartesian = "Cartesian".lowercase()
    val staticType = "Static".lowercase()
    val advancedGps = "AdvancedGps".lowercase()
    val tiled = "Tiled".lowercase()
}
