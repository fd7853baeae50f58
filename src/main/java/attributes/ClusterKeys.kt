package attributes

import app.settings.StringKey

/** Extra properties of the map's clusters: the item whose first child holds them, their position and icons. */
object ClusterIdKey : StringKey("ClusterId")
object LatKey : StringKey("Latitude")
object LngKey : StringKey("Longitude")
object NormalIconKey : StringKey("NormalIcon")
object PressedIconKey : StringKey("PressedIcon")
