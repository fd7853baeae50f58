package app.log

/** The location SDK's log-string decoder: its strings stay hidden, so it decodes nothing. */
object LogStrings {
    @JvmStatic
    fun decodeString(value: String) = value
}
