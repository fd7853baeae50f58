/*
 * Immutable location row with id, item link, coordinates and text fields, whose toString prints a
 * multi-line bracketed block.
 */
package app.location2

data class LocationRecord(
    val id: Long,
    val itemId: Long,
    val description: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val title: String,
    val lastMod: String,
    val lastUpdated: String,
) {
    /**
     * trimMargin drops the blank first and last lines and everything up to each "|", so an id of 7
     * prints as "  id: 7" under "LocationsTable [".
     */
    override fun toString(): String {
        return ("\n" +
                "  |LocationsTable [\n" +
                "  |  id: $id\n" +
                "  |  itemId: $itemId\n" +
                "  |  description: $description\n" +
                "  |  latitude: $latitude\n" +
                "  |  longitude: $longitude\n" +
                "  |  name: $name\n" +
                "  |  title: $title\n" +
                "  |  last_mod: $lastMod\n" +
                "  |  last_updated: $lastUpdated\n" +
                "  |]\n" +
                "  ").trimMargin()
    }
}
