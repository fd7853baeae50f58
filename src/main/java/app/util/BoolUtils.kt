package app.util

import android.net.Uri

/** Reads link settings. */
object BoolUtils {
    /** [url] as a Uri when it is an absolute link (has a scheme), else null. */
    fun parseUri(url: String?): Uri? = url?.trim()?.takeIf { it.isNotEmpty() }?.let(Uri::parse)?.takeIf { it.scheme != null }
}
