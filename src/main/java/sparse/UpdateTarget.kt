package sparse

/** Takes updated values by key. */
fun interface UpdateTarget {
    fun update(key: Long, value: Any?)
}
