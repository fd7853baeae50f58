package settings

/** The app-domain settings lookup, under the name the menu screens import. */
typealias AppDomainSettingsProvider = app.data.KeywordNormalizer
