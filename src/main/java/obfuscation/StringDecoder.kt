package obfuscation

/** The decoder of the stored-state preference names (`K0.f0_2`): their strings stay hidden, so it decodes nothing. */
object StringDecoder {
    fun decode(value: String) = value
}
