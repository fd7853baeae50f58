package app.topic

/** The app-domain settings lookup, as the topic repository takes it. */
typealias SubscriptionSettings = app.data.KeywordNormalizer
