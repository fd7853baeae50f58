package filtering

import matching.Matchable

/** Text search over list rows. */
open class BaseFilter {
    companion object {
        /** Whether every word of [query] is in [text] or in one of [item]'s keywords (any case). */
        fun matches(item: Matchable, text: String, query: String) = query.trim().split(Regex("\\s+")).all { word ->
            text.contains(word, ignoreCase = true) || item.keywords.any { it.contains(word, ignoreCase = true) }
        }
    }
}
