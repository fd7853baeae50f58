package app.config

/** An app setting read by its key from the app's settings (KeywordNormalizer), under the name the rich-content mapper imports. */
typealias ConfigKey = app.settings.StringKey
