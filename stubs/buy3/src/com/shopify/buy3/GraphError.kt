// Stand-in for the Shopify Mobile Buy SDK's (buy3, not served) GraphQL error type: what a storefront call fails with.
package com.shopify.buy3

sealed class GraphError(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class NetworkError(message: String, cause: Throwable?) : GraphError(message, cause)
    class ParseError(message: String, cause: Throwable? = null) : GraphError(message, cause)
}
