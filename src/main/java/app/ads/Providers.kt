package app.ads

/** The app-domain settings lookup, under the name the rich-content mapper imports. */
typealias AdsProvider = app.data.KeywordNormalizer

/** The content's child items of an item (`keywordsFor`), under the name the rich-content mapper imports. */
typealias KeywordProvider = app.data.ItemQueries
