package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the favourites server (the app's schedule2.FavoritesApi), for runs and tests on 127.0.0.1.
 * `PUT /app/{appId}/devices/{deviceId}/favorites/{itemId}` adds the item to that app's and device's favourites,
 * `DELETE` on the same path removes it (204 either way), `GET /app/{appId}/devices/{deviceId}/favorites` lists them
 * (a JSON array of item ids). Kept in memory for the stand-in's life.
 */
class FavoritesApiStub(port: Int = 8310) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The favourites by app id and device id. */
    val favorites = ConcurrentHashMap<Pair<Int, String>, MutableSet<Int>>()

    init {
        server.createContext("/app/") { exchange ->
            val parts = exchange.requestURI.path.trim('/').split('/')
            val key = parts.getOrNull(1)?.toIntOrNull()?.let { it to parts.getOrElse(3) { "" } }
            val itemId = parts.getOrNull(5)?.toIntOrNull()
            val status = when {
                key == null || parts.getOrNull(2) != "devices" || parts.getOrNull(4) != "favorites" -> 404
                exchange.requestMethod == "GET" && parts.size == 5 -> 200
                itemId == null || parts.size != 6 -> 404
                exchange.requestMethod == "PUT" -> 204.also { favorites.getOrPut(key) { ConcurrentHashMap.newKeySet() }.add(itemId) }
                exchange.requestMethod == "DELETE" -> 204.also { favorites[key]?.remove(itemId) }
                else -> 405
            }
            val body = if (status == 200) favorites[key].orEmpty().sorted().joinToString(",", "[", "]").toByteArray() else ByteArray(0)
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
