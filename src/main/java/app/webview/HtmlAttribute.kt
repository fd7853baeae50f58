package app.webview

/** HTML attributes by name. */
enum class HtmlAttribute(val value: String) {
    Style("style"),
}
