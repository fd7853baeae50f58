package app.util

/** "true"/"false" in any case (surrounding blanks ignored) as a Boolean; anything else is null. */
fun parseBooleanOrNull(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
    "true" -> true
    "false" -> false
    else -> null
}
