package app.providers

import androidx.core.text.HtmlCompat
import javax.inject.Inject

/** Turns HTML into its plain text. */
class HtmlStringConverter @Inject constructor() {
    fun convert(html: String): String = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
}
