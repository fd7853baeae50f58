/*
 * Holds a keyword normalizer, colour palette and painter so they travel together as one value.
 */
package app.decoration

import app.data.KeywordNormalizer
import app.richcontent2.Painter
import app.theme.ColorPalette

class AdPainterConfig(val adsProvider: KeywordNormalizer, val formatter: ColorPalette, val painter: Painter)
