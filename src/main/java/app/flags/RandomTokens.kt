package app.flags

import java.security.SecureRandom

/** A 64-character URL-safe random token (AppFeatureHelper.generateRandomToken, which stays out with its merge). */
fun randomToken(): String {
    val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_"
    val random = SecureRandom()
    return (1..64).map { chars[random.nextInt(chars.length)] }.joinToString("")
}
