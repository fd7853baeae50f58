package app.providers

/** Another name for the app-domain settings. */
typealias AppDomainSettingsProvider = app.data.KeywordNormalizer
