package app.fontscale

import android.graphics.Typeface
import app.data.KeywordNormalizer
import app.settings.FontsSetting
import text.TextStyle
import javax.inject.Inject
import javax.inject.Singleton

/** The app's font, named by the app-domain setting "Fonts". */
@Singleton
class FontsProvider @Inject constructor(private val settings: KeywordNormalizer) {

    /** The configured font family, or null when none is set. */
    fun getFont(): Typeface? =
        settings.normalize(FontsSetting.INSTANCE.key)?.takeIf { it.isNotBlank() }?.let { Typeface.create(it, Typeface.NORMAL) }

    /** The configured font for plain text. */
    fun regular(): Typeface? = getFont()

    /** The font HandlerDispatcher kind 10 gives the mixed menu's error view. */
    fun fonts(): Typeface? = getFont()

    /** The style of plain texts ([defaultStyle]). */
    fun primaryFont(): TextStyle = defaultStyle()

    /** The style of headings and field labels ([headerFont]). */
    fun secondaryFont(): TextStyle = headerFont()

    /** The configured font in bold, else the default bold. */
    fun bold(): Typeface = Typeface.create(getFont() ?: Typeface.DEFAULT, Typeface.BOLD)

    /** Plain text: 15sp in the regular font. */
    fun defaultStyle(): TextStyle = TextStyle(15f, regular())

    /** The section headers' text: 14sp in the bold font. */
    fun headerFont(): TextStyle = TextStyle(14f, bold())
}
