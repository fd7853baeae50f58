package app.map.keys

import app.map.MapTypes

import app.settings.StringKey

/** Item settings of map items. */
object MapKeys {
    /** The map's kind: simple (an image) or interactive (places on a map), see [MapTypes]. */
    val MAP_TYPE = object : StringKey("MapType") {}
}
