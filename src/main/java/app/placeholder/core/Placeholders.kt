package app.placeholder.core

/** A kind of placeholder. */
interface PlaceholderType

/** The placeholder kinds. */
enum class PlaceholderTypes : PlaceholderType { DEFAULT }

/** A placeholder of [type] with its named values ([entries]). */
abstract class PlaceholderBase(val type: PlaceholderType, val entries: Array<Pair<*, *>>)
