/*
 * Hashes a string's UTF-8 bytes with the enum's digest and returns lowercase hex, 64 characters
 * for SHA-256's 32 bytes.
 */
package app.crypto

import java.security.MessageDigest

internal enum class HashAlgorithm(private val algorithm: String) {
    SHA_256("SHA-256");

    fun hashString(string: String): String {
        val bytes = MessageDigest
            .getInstance(algorithm)
            .digest(string.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
