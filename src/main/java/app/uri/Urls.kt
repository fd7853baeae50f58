package app.uri

import android.net.Uri

/** True for an absolute http(s) URL with a host. */
fun isValidUrl(uri: Uri): Boolean =
    (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrBlank()
