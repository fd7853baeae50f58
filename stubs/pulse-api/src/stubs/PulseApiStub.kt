/*
 * Serves a local HTTP imitation of a wristband registration API, answering each request under a
 * lock that also counts it in requests. An authorize call maps a fresh grant to its event, and the
 * token call removes that grant and adds a fresh bearer token. Every other path needs one of those
 * tokens. Registrations must carry all seven fields and a known wristband not yet used under any
 * event, and are then appended under their event. Any exception while answering gives 400.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stand-in for the wristband registration (Pulse) API, on 127.0.0.1 (the app's `pulse_api_base_url`).
 * `POST /oauth/authorize` {client_id, event_id} gives an authorization grant, `POST /oauth/token` trades
 * it (once) for an access token, `GET /reports/registrants?event_id=` (bearer) lists the event's
 * registrants, `POST /registrations` (bearer) checks and stores one (a wristband's `registration_code`, the
 * registrant's names, email, phone and birth year). Only the [wristbands] it knows can be registered, each once. Errors answer `{"error":{"errorText":...}}` with a 4xx status.
 */
class PulseApiStub(private val wristbands: Set<String>, port: Int = 8141) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val grants = mutableMapOf<String, String>()
    private val tokens = mutableSetOf<String>()
    /** The stored registrations by event id, in order. */
    val registrations = mutableMapOf<String, MutableList<JsonObject>>()
    /** How many requests it has answered. */
    var requests = 0

    init {
        server.createContext("/") { exchange ->
            val (status, body) = try {
                synchronized(this) { requests++; answer(exchange) }
            } catch (e: Exception) {
                400 to error("Malformed request")
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun error(text: String) = buildJsonObject { put("error", buildJsonObject { put("errorText", text) }) }

    private fun answer(exchange: HttpExchange): Pair<Int, JsonObject> {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        val json = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
        fun field(name: String) = json[name]?.jsonPrimitive?.content.orEmpty().trim()
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") in tokens
        return when {
            path == "/oauth/authorize" -> if (field("client_id").isEmpty() || field("event_id").isEmpty()) {
                401 to error("Unknown client or event")
            } else {
                val grant = UUID.randomUUID().toString()
                grants[grant] = field("event_id")
                200 to payload { put("authorization_grant", grant); put("redirect_uri", "http://127.0.0.1/callback"); put("v_owner_id", "owner-${field("event_id")}") }
            }
            path == "/oauth/token" -> if (grants.remove(field("authorization_grant")) == null) {
                400 to error("Invalid authorization grant")
            } else {
                val token = UUID.randomUUID().toString()
                tokens += token
                200 to payload { put("access_token", token); put("redirect_uri", field("redirect_uri")) }
            }
            !authorized -> 401 to error("Not authorized")
            path == "/reports/registrants" -> {
                val event = exchange.requestURI.query.orEmpty().substringAfter("event_id=", "")
                val list = registrations[event].orEmpty()
                200 to payload {
                    put("success", true); put("name", event)
                    put("registrants", buildJsonArray { list.forEach { r -> add(buildJsonObject { put("email", r["email"]!!); put("wristband_number", r["registration_code"]!!) }) } })
                    put("csv_element", list.joinToString("\n") { "${field(it, "email")},${field(it, "registration_code")}" })
                }
            }
            path == "/registrations" -> {
                val missing = listOf("event_id", "registration_code", "first_name", "last_name", "email", "phone", "birth_year").filter { field(it).isEmpty() }
                val wristband = field("registration_code").uppercase()
                val event = registrations.getOrPut(field("event_id")) { mutableListOf() }
                when {
                    missing.isNotEmpty() -> 422 to error("Missing fields: ${missing.joinToString()}")
                    wristband !in wristbands -> 422 to error("Wristband number $wristband is not recognised")
                    registrations.values.flatten().any { field(it, "registration_code").uppercase() == wristband } -> 409 to error("Wristband $wristband is already registered")
                    else -> { event += json; 200 to payload { put("success", true) } }
                }
            }
            else -> 404 to error("Not found")
        }
    }

    private fun field(o: JsonObject, name: String) = o[name]?.jsonPrimitive?.content.orEmpty()

    private fun payload(block: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) = buildJsonObject { put("Payload", buildJsonObject(block)) }

    override fun close() = server.stop(0)
}
