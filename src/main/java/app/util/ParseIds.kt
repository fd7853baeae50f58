package app.util

/** The item ids in a comma-separated setting ([parsing.parseIds]). */
fun parseIds(text: String): List<Long> = parsing.parseIds(text)
