/*
 * Runs a local HTTP server that imitates a storefront GraphQL endpoint. It picks the operation by
 * a substring of the query text and keeps each cart as a map of variant id to quantity, all under
 * one lock. Starting it writes its base URL into the app's shop_settings preferences, so the app
 * reaches it once that setting is read. Other paths get a fixed checkout page or 404.
 */
package stubs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stand-in for the shop's storefront (Shopify's Storefront GraphQL API), on 127.0.0.1. `POST /api/graphql` answers the
 * operations the app sends, told apart by their root field: `product(id)` (null for an unknown id), `cartCreate`,
 * `cartLinesUpdate`, `cartLinesRemove`, `cart(id)`; carts are kept in memory, each with its checkout page at
 * `GET /checkouts/{n}`. Started (on a free port unless [port] is given), it points the app's storefront setting at itself.
 */
class StorefrontStub(private val products: List<Product> = listOf(TEE), port: Int = 0) : AutoCloseable {
    data class Variant(val id: String, val title: String, val price: String, val quantityAvailable: Int, val size: String)
    data class Product(val id: String, val title: String, val description: String, val variants: List<Variant>)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val carts = mutableMapOf<String, MutableMap<String, Int>>()
    private val base = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val (status, body) = synchronized(carts) {
                if (exchange.requestMethod == "POST" && exchange.requestURI.path == "/api/graphql") {
                    200 to answer(Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject).toString()
                } else if (exchange.requestURI.path.startsWith("/checkouts/")) {
                    200 to "<html><body><h1>Checkout</h1></body></html>"
                } else 404 to "{}"
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("shop_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", base).commit()
    }

    private fun answer(request: JsonObject): JsonObject {
        val query = request.getValue("query").jsonPrimitive.content
        val vars = request["variables"] as? JsonObject ?: JsonObject(emptyMap())
        fun text(key: String) = vars.getValue(key).jsonPrimitive.content
        val data = when {
            "cartCreate" in query -> "cartCreate" to cart("gid://shopify/Cart/${carts.size + 1}".also { id ->
                carts[id] = vars.getValue("lines").jsonArray.associate { it.jsonObject.let { l -> l.getValue("merchandiseId").jsonPrimitive.content to l.getValue("quantity").jsonPrimitive.int } }.toMutableMap()
            })
            "cartLinesUpdate" in query -> "cartLinesUpdate" to cart(text("cartId").also { id ->
                vars.getValue("lines").jsonArray.map { it.jsonObject }.forEach { carts[id]?.set(it.getValue("id").jsonPrimitive.content, it.getValue("quantity").jsonPrimitive.int) }
                carts[id]?.values?.removeAll { it <= 0 }
            })
            "cartLinesRemove" in query -> "cartLinesRemove" to cart(text("cartId").also { id ->
                vars.getValue("lineIds").jsonArray.forEach { carts[id]?.remove(it.jsonPrimitive.content) }
            })
            "cart(" in query -> "cart" to (carts[text("id")]?.let { cart(text("id")).getValue("cart") } ?: JsonNull)
            "product(" in query -> "product" to (products.firstOrNull { it.id == text("id") }?.let(::product) ?: JsonNull)
            else -> return buildJsonObject { put("errors", buildJsonArray { add(buildJsonObject { put("message", "Unsupported operation") }) }) }
        }
        return buildJsonObject { put("data", JsonObject(mapOf(data))) }
    }

    private fun variant(v: Variant, product: Product) = buildJsonObject {
        put("id", v.id); put("title", v.title); put("quantityAvailable", v.quantityAvailable)
        put("price", buildJsonObject { put("amount", v.price); put("currencyCode", "GBP") })
        put("selectedOptions", buildJsonArray { add(buildJsonObject { put("name", "Size"); put("value", v.size) }) })
        put("product", buildJsonObject { put("title", product.title) })
    }

    private fun product(p: Product) = buildJsonObject {
        put("id", p.id); put("title", p.title); put("description", p.description)
        put("variants", buildJsonObject { put("nodes", JsonArray(p.variants.map { variant(it, p) })) })
    }

    /** The cart [id] (its lines are variant id → quantity; a line's id is its variant's id) under `cart`. */
    private fun cart(id: String): JsonObject {
        // A line's id is its variant id here, whereas Shopify gives each cart line its own
        // CartLine id, so updates and removals here address lines by variant.
        val lines = carts[id].orEmpty().mapNotNull { (variantId, quantity) ->
            products.firstNotNullOfOrNull { p -> p.variants.firstOrNull { it.id == variantId }?.let { Triple(p, it, quantity) } }
        }
        val total = lines.sumOf { (_, v, q) -> v.price.toBigDecimal() * q.toBigDecimal() }
        return buildJsonObject { put("cart", buildJsonObject {
            put("id", id); put("checkoutUrl", "${base}checkouts/${id.substringAfterLast('/')}")
            put("cost", buildJsonObject { put("totalAmount", buildJsonObject { put("amount", total.toPlainString()); put("currencyCode", "GBP") }) })
            put("lines", buildJsonObject { put("nodes", JsonArray(lines.map { (p, v, q) ->
                buildJsonObject { put("id", v.id); put("quantity", q); put("merchandise", variant(v, p)) }
            })) })
        }) }
    }

    override fun close() = server.stop(0)

    companion object {
        val TEE = Product("gid://shopify/Product/1001", "Riverside Weekender tee", "Organic cotton, festival print.", listOf(
            Variant("gid://shopify/ProductVariant/2001", "S", "25.00", 10, "S"),
            Variant("gid://shopify/ProductVariant/2002", "M", "25.00", 5, "M"),
            Variant("gid://shopify/ProductVariant/2003", "L", "27.50", 0, "L"),
        ))
    }
}
