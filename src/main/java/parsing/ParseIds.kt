package parsing

/** The ids in a comma-separated [text] ("3, 5,8"), in order; what is no number is left out. */
fun parseIds(text: String): List<Long> = text.split(',').mapNotNull { it.trim().toLongOrNull() }
