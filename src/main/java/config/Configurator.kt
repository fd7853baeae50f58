package config

/** My schedule's name for the app-domain settings. */
typealias Configurator = app.data.KeywordNormalizer
