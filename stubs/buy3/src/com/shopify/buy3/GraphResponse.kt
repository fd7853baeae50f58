// Stand-in for the Shopify Mobile Buy SDK's (buy3, not served) GraphQL response types: a response's data, and the
// Storefront objects whose fields are read by name.
package com.shopify.buy3

class GraphResponse<T>(private val data: T?) {
    fun data(): T? = data
}

class Storefront {
    open class AbstractResponse(private val fields: Map<String, Any?>) {
        fun get(field: String): Any? = fields[field]
    }

    interface Node

    class QueryRoot(fields: Map<String, Any?>) : AbstractResponse(fields)
    class Mutation(fields: Map<String, Any?>) : AbstractResponse(fields)
    class CartCreatePayload(fields: Map<String, Any?>) : AbstractResponse(fields)
    class Cart(fields: Map<String, Any?>) : AbstractResponse(fields), Node
    class Product(fields: Map<String, Any?>) : AbstractResponse(fields), Node
}
