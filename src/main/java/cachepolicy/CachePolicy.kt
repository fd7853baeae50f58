package cachepolicy

/** Whether a cache is in use. */
interface CachePolicy {
    fun isEnabled(): Boolean
}
