package holder

import result.SourceResult

/** Holds the [source] whose current result `SwitchLambda` kind 4 reads; with none, the kind's captured result serves. */
class SourceHolder(@JvmField val source: Source?) {

    /** Gives the result it holds now, or null while it holds none. */
    fun interface Source {
        fun current(): SourceResult?
    }
}
