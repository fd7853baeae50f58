package app.htmltags

import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.XMLReader

object CustomHtmlTagHandler : Html.TagHandler {
    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable,
        reader: XMLReader?
    ) {
        // Tag names match case-sensitively; a null tag is not in the list below, so it is treated
        // as unsupported.
        if (tag.equals("customUl", ignoreCase = false)) {
            // the list container itself adds no text
        } else if (tag.equals("customLi", ignoreCase = false)) {
            if (opening) {
                // bullet symbol with padding in the list
                output.append("    \u25CF    ")
            } else {
                // line break after the list item
                output.append("\n")
            }
        } else if (tag !in listOf("html", "body")) {
            if (opening) {
                // mark where the unsupported tag starts
                val len = output.length
                // SPAN_MARK_MARK keeps this zero-length mark at its offset while text is appended
                // after it, so the closing tag can delete from here to the end.
                output.setSpan(Any(), len, len, Spanned.SPAN_MARK_MARK)
            } else {
                // drop everything written since the last mark
                val lastMark = output.getSpans(0, output.length, Any::class.java).lastOrNull { it.javaClass == Any::class.java }

                val where = output.getSpanStart(lastMark)
                output.removeSpan(lastMark)

                output.delete(where, output.length)
            }
        }
    }
}
