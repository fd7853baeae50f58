package loading

/** A request to load something, by its [key]. */
class LoadRequest(val key: Any?)

/** Loads what a request names; null when it has nothing. */
interface Loader {
    fun load(request: LoadRequest): Any?
}
