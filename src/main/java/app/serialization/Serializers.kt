package app.serialization

/** A serializer found for a class. */
interface Serializer

/** The serializer found for a class, null when there is none (kept so the lookup is not repeated). */
class CacheEntry(@JvmField val serializer: Serializer?)

/** Serializers by class, found once each. */
interface SerializerCache {
    fun get(key: kotlin.reflect.KClass<*>): Serializer?
}
