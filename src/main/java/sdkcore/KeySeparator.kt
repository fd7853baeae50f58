package sdkcore

/** One of the location SDK's string decoders: its strings stay hidden, so it decodes nothing and gives back its argument. */
object KeySeparator {
    @JvmStatic
    fun decode(value: String) = value
}
