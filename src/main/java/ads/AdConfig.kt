package ads

/** The first commit's name (in the widget's event mapper) for the app-domain settings. */
typealias AdConfig = app.data.KeywordNormalizer
