package app.comparisons

/** A comparator of the merged comparator group; its [kind] names the call site, the work is [comparison]'s. */
class DelegatingComparator(val kind: Int, val comparison: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = comparison.compare(a, b)
}
