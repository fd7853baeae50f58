package ads

/** The app-domain settings lookup under the name the screens and the splash import. */
typealias AdsProvider = app.data.KeywordNormalizer
