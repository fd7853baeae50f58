package headers

import app.sync2.ContentSyncApiHeaders
import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.HttpHeaders

/**
 * Puts the content sync's headers on a default request, by [kind]: 4 sends [headers]' device id, the platform
 * and its user agent.
 */
class HeadersBlock(private val kind: Int, private val headers: Any?) : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) = when (kind) {
        4 -> {
            val syncHeaders = headers as ContentSyncApiHeaders
            builder.headers.append("X-Device-Id", syncHeaders.deviceId)
            builder.headers.append("X-Request-Platform", "android")
            builder.headers[HttpHeaders.UserAgent] = syncHeaders.userAgent
        }
        else -> throw IllegalArgumentException("No headers $kind")
    }
}
