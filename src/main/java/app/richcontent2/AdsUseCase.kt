package app.richcontent2

import app.data.KeywordNormalizer
import app.fontscale.FontsProvider
import javax.inject.Inject

/** What decides an item's ads: the app settings and the fonts its ad texts take. */
class AdsUseCase @Inject constructor(val adsProvider: KeywordNormalizer, val fontsProvider: FontsProvider)
