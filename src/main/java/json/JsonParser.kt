package json

/** The app's JSON format holder, under the name the Pulse topics sync imports. */
typealias JsonParser = serialization.JsonProvider
