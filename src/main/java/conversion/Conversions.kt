package conversion

/** The text as a boolean ("true"/"false", any case), or [default] when it is null or something else. */
fun String?.toBoolean(default: Boolean): Boolean = this?.lowercase()?.toBooleanStrictOrNull() ?: default
