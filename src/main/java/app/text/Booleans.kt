package app.text

/** "true"/"false" in any case as a Boolean; anything else (or null) gives null. */
fun parseBooleanOrNull(value: String?): Boolean? = value?.trim()?.lowercase()?.toBooleanStrictOrNull()
