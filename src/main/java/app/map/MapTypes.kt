package app.map

/**
 * Values are lowercased, so input must be lowercased before it is compared.
 */
object MapTypes {
    val cartesian = "Cartesian".lowercase()
    val staticType = "Static".lowercase()
    val advancedGps = "AdvancedGps".lowercase()
    val tiled = "Tiled".lowercase()

    // The item setting MapKeys.MAP_TYPE names the map's kind: an image or places on a map.
    const val SIMPLE_MAP = "simple"
    val SIMPLE_MAP_ALIAS = staticType
    const val INTERACTIVE_MAP = "interactive"
    val INTERACTIVE_MAP_ALIAS = advancedGps
}
