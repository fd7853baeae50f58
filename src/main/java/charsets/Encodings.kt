/*
 * Names UTF-8 as the default charset under `Encodings.DEFAULT`.
 */
package charsets

object Encodings {
    val DEFAULT: java.nio.charset.Charset = Charsets.UTF_8
}
