// The location SDK's string decoders: its strings stay hidden, so they decode nothing and give back their argument.
package app.text

object TextDecoder {
    @JvmStatic
    fun decode(value: String) = value
}

object StringDecoder {
    @JvmStatic
    fun decode(value: String) = value
}
