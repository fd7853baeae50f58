/*
 * Turns text into a boolean with a fallback default, or into a list of integer ids.
 */
package app.parsing

import app.util.parseBooleanOrNull

fun parseBoolean(value: String?, default: Boolean): Boolean = parseBooleanOrNull(value) ?: default

/** "1, 2,x" → [1, 2]. */
fun parseIdList(value: String): List<Int> = value.split(",").mapNotNull { it.trim().toIntOrNull() }
