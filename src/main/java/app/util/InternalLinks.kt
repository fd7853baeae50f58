package app.util

private const val INTERNAL_SCHEME = "internal://"

/**
 * The item id of an `internal://<id>?...` link, or null when [uri] is null, is not an internal
 * link, or its id is not a number.
 */
fun parseInternalId(uri: String?): Int? =
    if (uri != null && uri.startsWith(INTERNAL_SCHEME, false)) {
        uri.substringAfter(INTERNAL_SCHEME, uri).substringBefore("?").toIntOrNull()
    } else {
        null
    }
