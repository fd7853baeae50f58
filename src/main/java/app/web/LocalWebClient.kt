package app.web

/** The web client `webclient.LocalWebClientFactory` makes for a screen, under the name the product screen uses. */
typealias LocalWebClient = android.webkit.WebViewClient
