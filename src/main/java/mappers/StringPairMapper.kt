package mappers

/** Maps a row of two texts. */
fun interface StringPairMapper {
    fun map(first: String, second: String): Any
}
