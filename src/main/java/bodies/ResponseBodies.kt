/*
 * Reads a ktor response's body as text; the charset given is used when the response names none.
 */
package bodies

import execution.Response
import io.ktor.client.statement.bodyAsText
import java.nio.charset.Charset

object ResponseBodies {
    suspend fun readText(response: Response, fallbackCharset: Charset): Any = response.response.bodyAsText(fallbackCharset)
}
