package deferred

object Deferreds {
    /** A value made by [initializer] on its first read, once. */
    fun <T> of(initializer: () -> T): Lazy<T> = lazy(initializer)
}
