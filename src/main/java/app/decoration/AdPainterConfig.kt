package app.decoration

import app.data.KeywordNormalizer
import app.richcontent2.Painter
import theme.AegColorPalette

/**
 * This groups the three collaborators so they can be passed as one value.
 */
class AdPainterConfig(val adsProvider: KeywordNormalizer, val formatter: AegColorPalette, val painter: Painter)
