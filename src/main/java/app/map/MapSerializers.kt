package app.map

import kotlinx.serialization.KSerializer

/** A place's serializer (MapLocationItem's, as SerializerHolder hands it on). */
object MapLocationItemSerializer : KSerializer<MapLocationItem> by MapLocationItem.serializer()

/** A user's pin's serializer (SerializerHolderAlt's). */
object AltSerializer : KSerializer<CustomPin> by CustomPin.serializer()
