package places

import com.synotec.core.features.navigation.types.GeoPosition
import labels.Label

/** A stored place as read: its id, coordinates, label and name. */
data class PlaceRecord(val id: Int, val latitude: Double, val longitude: Double, val label: Label, val name: Label)

/** A place shown on the map. */
data class Place(val id: Int, val position: GeoPosition, val name: Label, val label: Label?)
