/*
 * Talks to a storefront GraphQL endpoint. Each public method sends one query or mutation through
 * request, which posts it on the IO dispatcher and returns the response's data object or throws
 * MerchException. The cart and variant helpers turn that JSON into Cart, CartItem and
 * ProductVariant values. The selection strings in the companion object fix which fields every
 * response carries, so those strings and the parsers must change together. mergeCart reads a
 * stored cart first and falls back to createCart.
 */
package q8

import android.content.Context
import app.product.Cart
import app.product.CartItem
import app.product.CartProduct
import app.product.ProductData
import app.product.ProductOption
import app.product.ProductVariant
import com.synotec.source.R
import com.synotec.source.merch.system.exception.MerchException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The shop's storefront (Shopify Storefront GraphQL API, `POST {base}api/graphql`): products, and carts with
 * their checkout URL. The base URL is the `shop_settings` preference `api_base_url`, else `storefront_api_base_url`.
 */
@Singleton
class RemoteCartRepository @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * One client serves every request, so all calls share its connection pool.
     */
    private val client = OkHttpClient()

    /**
     * The value is read again on each access, so a changed shop_settings value takes effect on the
     * next request. The string resource is used only when the key is absent.
     */
    val baseUrl: String?
        get() = context.getSharedPreferences("shop_settings", Context.MODE_PRIVATE)
            .getString("api_base_url", context.getString(R.string.storefront_api_base_url))

    suspend fun getProduct(productId: String): ProductData {
        // A null or missing product in data, as for an unknown id, becomes MerchException before
        // any field is parsed.
        val product = request("query(\$id: ID!) { product(id: \$id) { id title description $VARIANTS } }",
            buildJsonObject { put("id", productId) })["product"] as? JsonObject ?: throw MerchException("Unknown product $productId")
        val variants = product.getValue("variants").jsonObject.getValue("nodes").jsonArray.map { variant(it.jsonObject) }
        // The default variant is the first one with stock, else the first of all, and null when
        // there are none. For example, stocks 0, 3 and 5 pick the second variant.
        return ProductData(product.text("id"), product.text("title"), product.text("description"), variants,
            variants.firstOrNull { it.quantityAvailable > 0 } ?: variants.firstOrNull())
    }

    /** A new cart holding [lines] (variant id, quantity); [cartId] is not reused. */
    suspend fun createCart(cartId: String?, lines: List<Pair<String, Int>>): Cart =
        cart(request("mutation(\$lines: [CartLineInput!]) { cartCreate(input: {lines: \$lines}) { cart { $CART } } }",
            buildJsonObject { put("lines", lineInputs(lines)) }).getValue("cartCreate").jsonObject)

    /** The cart [cartId] when it still holds exactly [items], else a new cart of [items]. */
    suspend fun mergeCart(cartId: String?, items: List<Pair<String, Int>>): Cart {
        // A null cartId skips the network. A stored cart that comes back null also leads to a new
        // cart.
        val stored = cartId?.let { id -> request("query(\$id: ID!) { cart(id: \$id) { $CART } }", buildJsonObject { put("id", id) })["cart"] as? JsonObject }
        // The cart is wrapped under a "cart" key because cart() expects the shape of a mutation
        // payload.
        val cart = stored?.let { cart(JsonObject(mapOf("cart" to it))) }
        // The lines are compared as sets of (variant id, quantity), so their order does not
        // matter. For example, a stored {(A,2)} against items {(A,3)} differs, and a new cart is
        // created.
        return if (cart != null && cart.items.map { it.product.variant?.productId to it.quantity }.toSet() == items.toSet()) cart else createCart(null, items)
    }

    /** The cart [cartId] without its line [lineId]. */
    suspend fun getCart(cartId: String, lineId: String): Cart = cart(request(
        "mutation(\$cartId: ID!, \$lineIds: [ID!]!) { cartLinesRemove(cartId: \$cartId, lineIds: \$lineIds) { cart { $CART } } }",
        buildJsonObject { put("cartId", cartId); put("lineIds", buildJsonArray { add(JsonPrimitive(lineId)) }) }).getValue("cartLinesRemove").jsonObject)

    /** The cart [cartId] with its line [lineId] set to [quantity]. */
    suspend fun editItem(cartId: String, lineId: String, quantity: Int): Cart = cart(request(
        "mutation(\$cartId: ID!, \$lines: [CartLineUpdateInput!]!) { cartLinesUpdate(cartId: \$cartId, lines: \$lines) { cart { $CART } } }",
        buildJsonObject { put("cartId", cartId); put("lines", buildJsonArray { add(buildJsonObject { put("id", lineId); put("quantity", quantity) }) }) })
            .getValue("cartLinesUpdate").jsonObject)

    /**
     * Each pair becomes a CartLineInput object {merchandiseId, quantity}. An empty list gives an
     * empty array.
     */
    private fun lineInputs(lines: List<Pair<String, Int>>) = buildJsonArray {
        lines.forEach { (id, quantity) -> add(buildJsonObject { put("merchandiseId", id); put("quantity", quantity) }) }
    }

    private fun cart(payload: JsonObject): Cart {
        // A payload whose cart is null or missing becomes MerchException("No cart").
        val cart = payload["cart"] as? JsonObject ?: throw MerchException("No cart")
        val total = cart.getValue("cost").jsonObject.getValue("totalAmount").jsonObject
        // Only the lines returned by the first-100 selection in CART are read.
        val items = cart.getValue("lines").jsonObject.getValue("nodes").jsonArray.map { it.jsonObject }.map { line ->
            val merchandise = line.getValue("merchandise").jsonObject
            // The inline ProductVariant fragment in CART gives merchandise the same fields as a
            // product's variant node, so variant() parses both.
            CartItem(line.text("id"), line.getValue("quantity").jsonPrimitive.int,
                CartProduct(merchandise.getValue("product").jsonObject.text("title"), variant(merchandise)))
        }
        // The total stays the API's amount string plus its currency code and is not converted to a
        // number.
        return Cart(cart.text("id"), cart.text("checkoutUrl"), items, total.text("amount"), total.text("currencyCode"))
    }

    private fun variant(node: JsonObject) = ProductVariant(
        node.text("id"), node.text("title"), node.getValue("price").jsonObject.text("amount"),
        node.getValue("price").jsonObject.text("currencyCode"), node.getValue("quantityAvailable").jsonPrimitive.int,
        node.getValue("selectedOptions").jsonArray.map { ProductOption(it.jsonObject.text("name"), it.jsonObject.text("value")) },
    )

    /**
     * getValue throws NoSuchElementException for an absent key, and a JSON null reads as the text
     * "null".
     */
    private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content

    /** Runs one GraphQL operation; its `data`, or MerchException on a failed request or GraphQL errors. */
    private suspend fun request(query: String, variables: JsonObject): JsonObject = withContext(Dispatchers.IO) {
        val body = buildJsonObject { put("query", query); put("variables", variables) }.toString()
        // MerchException is rethrown unchanged so the HTTP-code message is not wrapped a second
        // time. Every other exception, such as I/O or JSON parsing, is wrapped with its cause.
        val answer = try {
            client.newCall(Request.Builder().url("${baseUrl}api/graphql").post(body.toRequestBody("application/json".toMediaType())).build())
                .execute().use { response ->
                    if (!response.isSuccessful) throw MerchException("Storefront answered HTTP ${response.code}")
                    Json.parseToJsonElement(response.body.string()).jsonObject
                }
        } catch (e: MerchException) {
            throw e
        } catch (e: Exception) {
            throw MerchException("Storefront request failed", e)
        }
        val errors = answer["errors"] as? JsonArray
        // GraphQL errors win even when data is present, and only the first error's message is
        // reported.
        if (!errors.isNullOrEmpty()) throw MerchException(errors.first().jsonObject.text("message"))
        // A missing or null data object becomes MerchException("No data").
        answer["data"] as? JsonObject ?: throw MerchException("No data")
    }

    internal companion object {
        const val VARIANT = "id title quantityAvailable price { amount currencyCode } selectedOptions { name value }"
        /**
         * Products with more than 100 variants are cut to their first 100.
         */
        const val VARIANTS = "variants(first: 100) { nodes { $VARIANT } }"
        const val CART = "id checkoutUrl cost { totalAmount { amount currencyCode } } " +
            "lines(first: 100) { nodes { id quantity merchandise { ... on ProductVariant { $VARIANT product { title } } } } }"
    }
}
