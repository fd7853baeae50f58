package app.providers

/** The first commit's name for the app-domain settings. */
typealias AppDomainSettingsProvider = app.data.KeywordNormalizer
