package app.graph

import okhttp3.Response

/** The outcome of a storefront GraphQL call. */
sealed class CallResult {
    class Success(val result: Any?) : CallResult()
    class Failure(val error: Throwable) : CallResult()
}

/** Reads a GraphQL response's data; throws GraphError when it holds errors or can't be read. */
fun interface ResponseParser {
    fun parse(response: Response): Any?
}
