package parsing

/** The first commit's name for the app's JSON format holder. */
typealias JsonParser = serialization.JsonProvider
