package app.mime

/** MIME types the app shares. */
enum class MimeType(val value: String) {
    TextPlain("text/plain"),
}
