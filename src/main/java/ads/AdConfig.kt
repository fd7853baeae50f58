package ads

/** The widget's event mapper's name for the app-domain settings. */
typealias AdConfig = app.data.KeywordNormalizer
