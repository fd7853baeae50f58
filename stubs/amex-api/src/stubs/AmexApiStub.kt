/*
 * Runs a local HTTP server on 127.0.0.1. POST /inquiry records each parsed request and answers 200
 * with the promotion's tier from tiers. An unknown promotion gets 400 with an errors array. Paths
 * under /amex/ get a small HTML page, and every other path gets 404.
 */
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stand-in for the Amex inquiry API and its pages, on 127.0.0.1 (the app-domain settings `AMEX_api`,
 * `AMEX_gating`, `AMEX_schema_redirect` point here). `POST /inquiry` {partner_external_user_guid,
 * partner_channel_identifier, promotion_identifier} answers the benefit tier of [tiers] for the promotion,
 * or HTTP 400 with `errors` for an unknown one; `GET /amex/...` answers a small page.
 */
class AmexApiStub(private val tiers: Map<String, String>, port: Int = 8142) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    /** The inquiries received, in order. */
    val inquiries = mutableListOf<JsonObject>()

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val (status, body, type) = if (path == "/inquiry" && exchange.requestMethod == "POST") {
                val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                synchronized(inquiries) { inquiries += request }
                val promotion = request["promotion_identifier"]?.jsonPrimitive?.content
                val guid = request["partner_external_user_guid"]?.jsonPrimitive?.content.orEmpty()
                val tier = tiers[promotion]
                val answer = buildJsonObject {
                    put("identifier", guid)
                    put("response_code", if (tier != null) "0" else "9203000400")
                    put("response_description", if (tier != null) "Success" else "Invalid request parameters")
                    put("status", if (tier != null) "SUCCESS" else "FAILED")
                    if (tier != null) put("response_content", buildJsonObject { put("benefit_tier", tier); put("ems_user_public_guid", "ems-$guid") })
                    if (tier != null) put("errors", JsonNull) else put("errors", buildJsonArray {
                        add(buildJsonObject { put("error_code", "9203000400"); put("detail_message", "Unknown promotion $promotion"); put("display_message", "Unknown promotion") })
                    })
                    put("amexHttpStatus", if (tier != null) "200" else "400")
                }
                Triple(if (tier != null) 200 else 400, answer.toString(), "application/json")
            } else if (path.startsWith("/amex/")) {
                Triple(200, "<html><body><h1>Amex benefits</h1><p>$path</p></body></html>", "text/html")
            } else {
                Triple(404, "{}", "application/json")
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
