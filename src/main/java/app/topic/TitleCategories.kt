package app.topic

import app.placeholder.Titled
import text.sort.CategorizedComparator
import text.sort.CharCategory

/** The category (letter, digit, other) of the title's first character; none for an empty title. */
fun Titled.categorize(): CharCategory? = title?.firstOrNull()?.let { CategorizedComparator.categorize(it) }
