package text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan

/** Text spans the forms show. */
object Spans {
    /** [message] in [style]: its size (sp) and, where set, its typeface. */
    fun errorText(message: String, style: TextStyle): CharSequence = SpannableString(message).apply {
        setSpan(AbsoluteSizeSpan(style.size.toInt(), true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.typeface?.let { setSpan(TypefaceSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
