package calls

import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.body
import io.ktor.util.reflect.TypeInfo

/** A request with its response: [receive] decodes the body as the given type. */
class ResponseCall(private val call: HttpClientCall) {
    suspend fun receive(typeInfo: TypeInfo): Any? = call.body(typeInfo)
}
