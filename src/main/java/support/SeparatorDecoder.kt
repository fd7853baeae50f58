package support

/** The decoder of the stored state's field separator (`K0.f0_2.t`): its string stays hidden, so it decodes nothing. */
object SeparatorDecoder {
    fun decode(value: String) = value
}
