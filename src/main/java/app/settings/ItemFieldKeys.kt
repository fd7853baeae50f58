package app.settings

/** Item fields read by name. */
object ItemFieldKeys {
    /** The ids of the items an item presents (comma-separated). */
    val IDS = object : StringKey("Ids") {}
}
