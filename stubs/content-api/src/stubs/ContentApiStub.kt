package stubs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stand-in for the festival content API (the app's ContentSyncApi), for runs and tests on
 * 127.0.0.1. `GET /app/{id}/contentsync?lastmodified=&pageSize=` answers the changes stored in
 * the `<dataDir>/domains/{id}` folder's json files (each `{"changes": [...]}`, a change's `data` being the
 * record's JSON text or "DELETED") whose lastModified is after `lastmodified`,
 * oldest first, a page at a time with `hasMore` (a page keeps all changes of its last time). A domain without a folder answers 404.
 * Started (on a free port unless [port] is given), it points the app's content API setting at itself.
 */
class ContentApiStub(private val dataDir: File, port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The headers of the last request. */
    @Volatile
    var lastHeaders: Map<String, List<String>> = emptyMap()
        private set

    init {
        server.createContext("/app/") { exchange ->
            lastHeaders = exchange.requestHeaders.toMap()
            val parts = exchange.requestURI.path.trim('/').split('/')
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val folder = File(dataDir, "domains/${parts.getOrNull(1)}")
            val (status, body) = if (parts.size != 3 || parts[2] != "contentsync" || !folder.isDirectory) {
                404 to """{"error":"unknown domain"}"""
            } else {
                200 to page(folder, query["lastmodified"], query["pageSize"]?.toIntOrNull() ?: 50)
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("content_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", "http://127.0.0.1:${server.address.port}/").commit()
    }

    /**
     * The changes after [since], sorted by lastModified: [pageSize] of them, and the rest of the last one's time.
     * The app asks for the next page after the page's last lastModified, so a page never splits one time's changes.
     */
    private fun page(folder: File, since: String?, pageSize: Int): String {
        fun JsonObject.modified() = getValue("lastModified").jsonPrimitive.content
        val changes = folder.listFiles { file -> file.extension == "json" }.orEmpty().sortedBy { it.name }
            .flatMap { Json.parseToJsonElement(it.readText()).jsonObject.getValue("changes").jsonArray }
            .map { it.jsonObject }
            .filter { since == null || it.modified() > since }
            .sortedBy { it.modified() }
        val last = changes.getOrNull(pageSize - 1)?.modified()
        val page = if (last == null) changes else changes.takeWhile { it.modified() <= last }
        return JsonObject(mapOf("changes" to JsonArray(page), "hasMore" to JsonPrimitive(changes.size > page.size))).toString()
    }

    override fun close() = server.stop(0)
}
