package app.sync2

/** The content sync's request headers, under the name the row adapters' case 4 (ktor's default request) reads them by. */
typealias ContentSyncHeaders = ContentSyncApiHeaders
