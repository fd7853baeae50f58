package app.query

/** The location SDK's query-string decoder: its SQL stays hidden, so it decodes nothing. */
object QueryStrings {
    @JvmStatic
    fun decode(value: String) = value
}
