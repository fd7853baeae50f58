package config

/** The first commit's name (on my schedule) for the app-domain settings. */
typealias Configurator = app.data.KeywordNormalizer
