package serializers

/** kotlinx-serialization's polymorphic serializer, whatever its base class. */
typealias PolymorphicSerializer = kotlinx.serialization.PolymorphicSerializer<*>
