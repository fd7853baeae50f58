package text

import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan

/** Text spans the forms show. */
object Spans {
    /** [message] in [style]: its size (scaled by density) and, where set, its typeface (Android 9 and later: older
     * TypefaceSpans take only a family name). */
    fun errorText(message: String, style: TextStyle): CharSequence = SpannableString(message).apply {
        setSpan(AbsoluteSizeSpan(style.size.toInt(), true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (Build.VERSION.SDK_INT >= 28) style.typeface?.let { setSpan(TypefaceSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
