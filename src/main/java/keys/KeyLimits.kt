package keys

object KeyLimits {
    /** [value] trimmed, and cut to [maxLength] characters. */
    @JvmStatic
    fun sanitize(maxLength: Int, value: String?): String? = value?.trim()?.let { if (it.length > maxLength) it.substring(0, maxLength) else it }
}
