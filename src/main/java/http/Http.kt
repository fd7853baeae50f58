package http

import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent

/** A media type, `type/subtype`; `*` matches any. */
class MimeType(val type: String, val subtype: String) {
    /** Whether this type falls under [pattern]. */
    fun matches(pattern: MimeType): Boolean =
        (pattern.type == "*" || pattern.type.equals(type, true)) && (pattern.subtype == "*" || pattern.subtype.equals(subtype, true))
}

/** Tells whether a content type is one this matcher takes. */
interface MimeTypeMatcher {
    fun isMatching(contentType: MimeType): Boolean
}

/** A URL's encoded query parameters. */
typealias ParameterStore = io.ktor.http.ParametersBuilder

object RequestMethod {
    val GET = HttpMethod.Get
}

object UrlEncoding {
    /** Percent-encodes a query component; [encodeFull] encodes the reserved characters too. */
    fun encode(text: String, encodeFull: Boolean): String = text.encodeURLQueryComponent(encodeFull = encodeFull)
}
