package hexcodec

object HexDigits {
    /** The value of one hexadecimal digit (either case); throws IllegalArgumentException for another character. */
    @JvmStatic
    fun decodeHexDigit(c: Char): Int = Character.digit(c, 16).also { require(it >= 0) { "Unexpected hex digit: $c" } }
}
