package app.uri

import android.net.Uri

/**
 * True for an absolute http(s) URL with a host, or an absolute link of another scheme (`geo:`, `tel:`...) for the
 * app that handles it.
 */
fun isValidUrl(uri: Uri): Boolean =
    if (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) !uri.host.isNullOrBlank()
    else !uri.scheme.isNullOrBlank() && !uri.schemeSpecificPart.isNullOrBlank()
