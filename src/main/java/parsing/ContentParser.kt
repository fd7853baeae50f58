package parsing

/** The JSON reader of content. */
typealias ContentParser = kotlinx.serialization.json.Json
