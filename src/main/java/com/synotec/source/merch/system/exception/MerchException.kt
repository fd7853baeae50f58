package com.synotec.source.merch.system.exception

/** A storefront request failed: no connection, an HTTP or GraphQL error, or an unknown product. */
class MerchException(message: String, cause: Throwable? = null) : Exception(message, cause)
