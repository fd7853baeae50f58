package app.palette

/** The screen painter under the name the product screen uses. */
typealias PaletteViewPainter = common.PaletteViewPainter
