package web

/** The screens' web client factory, as the interactive map names it. */
typealias LocalWebClientFactory = webclient.LocalWebClientFactory
