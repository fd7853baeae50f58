package bytes

/** An immutable run of bytes; [utf8] keeps the text it was encoded from, when it came from one. */
class ByteString(val data: ByteArray) {
    var utf8: String? = null
}

/** The standard Base64 alphabet (RFC 4648). */
object Base64Alphabet {
    const val BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
}

object ByteChecks {
    /** Throws when [offset] and [count] don't lie within an array of [size] bytes. */
    @JvmStatic
    fun checkOffsetAndCount(size: Int, offset: Int, count: Int) {
        if (offset or count < 0 || offset > size || size - offset < count) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$count")
        }
    }
}
