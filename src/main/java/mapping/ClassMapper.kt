package mapping

import descriptors.ClassSymbol

/** Maps a class to the one that stands for it, or null to keep it. */
fun interface ClassMapper {
    fun map(symbol: ClassSymbol): ClassSymbol?
}
