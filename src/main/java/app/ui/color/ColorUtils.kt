package app.ui.color

import android.graphics.Color

object ColorUtils {
    /** [original] with the opacity [alpha] (0 to 1, "0.6"); a missing or unreadable alpha keeps it as it is. */
    fun withAlpha(original: Int, alpha: String?): Int = alpha?.trim()?.toFloatOrNull()?.coerceIn(0f, 1f)
        ?.let { Color.argb((it * 255).toInt(), Color.red(original), Color.green(original), Color.blue(original)) } ?: original
}
