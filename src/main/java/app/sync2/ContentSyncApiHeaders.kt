/*
 * Values for content-sync request headers; the platform defaults to "android".
 */
package app.sync2

data class ContentSyncApiHeaders(
    val deviceId: String,
    val requestPlatform: String = "android",
    val userAgent: String,
)
