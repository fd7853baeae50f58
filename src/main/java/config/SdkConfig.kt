package config

/** The location SDK's start settings: the app's key, its options and its server's address. */
class SdkConfig(val appKey: String, val options: Map<String, Any?>, val baseUrl: String)
