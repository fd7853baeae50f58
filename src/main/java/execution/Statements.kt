package execution

import calls.ResponseCall
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

/** A received response, its body read in full. */
class Response(val response: HttpResponse) {
    fun call(): ResponseCall = ResponseCall(response.call)
}

/** What a statement does with its response, by [kind]: 2 hands the response on. */
class StatementBlock(private val kind: Int, private val capture: Any?) {
    fun invoke(response: Response): Any? = when (kind) {
        2 -> response
        else -> throw IllegalArgumentException("No statement block of kind $kind")
    }
}

/** One request of [client], ready to run. */
class Statement(private val builder: HttpRequestBuilder, private val client: HttpClient) {
    suspend fun execute(block: StatementBlock): Any? = block.invoke(Response(HttpStatement(builder, client).execute()))
}
