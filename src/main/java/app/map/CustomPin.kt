package app.map

@kotlinx.serialization.Serializable
/** A pin the user made: where, what it is called, whose it is and the map's label. */
data class CustomPin(
    val id: Int, val name: String, val latitude: Double, val longitude: Double,
    val accountId: String, val accountName: String, val label: String,
)
