package text

import android.graphics.Typeface

/** A text's size (sp) and typeface. */
class TextStyle(val size: Float, val typeface: Typeface?)
