package parsing

/** Another name for the app's JSON format holder. */
typealias JsonParser = serialization.JsonProvider
