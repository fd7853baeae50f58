package parsing

/** The item ids in a comma-separated setting ("12, 14,x" gives 12 and 14). */
fun parseIds(text: String): List<Long> = text.split(',').mapNotNull { it.trim().toLongOrNull() }
