package app.cache

/** A registered component's key and device id. */
data class CacheComponent(val appKey: String, val deviceId: String)
