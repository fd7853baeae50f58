package navigation

/** A deep link's pattern: its URI pattern, action and MIME type. */
data class UriPattern(val uriPattern: String?, val action: String?, val mimeType: String?)
