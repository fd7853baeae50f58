package util

/** String building helpers. */
object HashUtil {
    /** [builder] with [part] and [suffix] appended, as text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, part: String, suffix: String): String = builder.append(part).append(suffix).toString()
}
