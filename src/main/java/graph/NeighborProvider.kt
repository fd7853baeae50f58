package graph

/** A graph's edges, for a walk over it. */
interface NeighborProvider {
    fun neighbors(current: Any?): Iterable<*>
}
