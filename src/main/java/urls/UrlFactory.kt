package urls

import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.takeFrom

/** A URL being built: its query's encoded parameters are [QueryParameters.encodedValues] (a `ParameterStore`). */
class UrlBuilder(private val builder: URLBuilder) {
    val queryParameters = QueryParameters(builder.encodedParameters)

    fun build(): Url = builder.build()
}

class QueryParameters(val encodedValues: Any)

object UrlFactory {
    fun parse(url: String): UrlBuilder = UrlBuilder(URLBuilder(url))

    /** Sets every part of [target] from [address]. */
    fun applyTo(target: URLBuilder, address: Url) {
        target.takeFrom(address)
    }
}
