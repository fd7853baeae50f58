package shortlinks

import android.net.Uri

/** Reads a short link: its [target] is the link it carries in its `link` parameter. */
object ShortLinkParser {
    fun parse(url: String) = ShortLink(Uri.parse(url))
}

class ShortLink(private val uri: Uri) {
    fun target(): String? = uri.getQueryParameter("link")
}
