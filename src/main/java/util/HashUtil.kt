package util

/** String building helpers. */
object HashUtil {
    /** [builder] with [part] and [suffix] appended, as text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, part: String, suffix: String): String = builder.append(part).append(suffix).toString()

    /** Data-class hash step: ([hash] + the hash of [value]) times [factor]. */
    @JvmStatic
    fun combine(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor
}
