package client

/** The app's HTTP client. */
typealias ApiClient = io.ktor.client.HttpClient
