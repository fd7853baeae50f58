package app.ui.lambda

import android.os.Bundle
import androidx.compose.ui.graphics.Color

/** Checks the generated argument readers share. */
object ArgumentChecks {
    /** True when [bundle] (the parameter named [name] of [owner]'s reader) holds [key]. */
    @JvmStatic
    fun hasArgument(bundle: Bundle, name: String, owner: Class<*>, key: String): Boolean = bundle.containsKey(key)

    /** The text of the packed color [value], as Compose's Color writes it. */
    @JvmStatic
    fun colorText(value: Long): String = Color(value.toULong()).toString()

    /** Appends the color [value] and then [label] to [sb]. */
    @JvmStatic
    fun appendField(value: Long, label: String, sb: StringBuilder) { sb.append(colorText(value)).append(label) }

    /** [sb] with [value] and [end] appended, as a data class's text ends. */
    @JvmStatic
    fun describe(sb: StringBuilder, value: Boolean, end: Char): String = sb.append(value).append(end).toString()
}
