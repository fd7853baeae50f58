package resources

/** Finds a resource for an id in [store]. */
class ResourceResolver(val store: Any?)

/** Finds values by key. */
fun interface ValueSource {
    fun find(key: String): Any?
}

/** Looks values up in [source]. */
class ValueLookup(val source: ValueSource)
