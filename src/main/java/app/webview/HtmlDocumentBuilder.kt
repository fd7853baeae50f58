package app.webview

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AegColorRole
import app.theme.AegTypography
import app.theme.ThemeColor
import javax.inject.Inject
import theme.AegColorPalette

/** What item pages are built with (AppUtilities.buildHtmlDocument): the theme's colours and text styles, the head once built. */
class HtmlDocumentBuilder @Inject constructor(private val palette: AegColorPalette) {

    private fun css(role: AegColorRole) = String.format("#%06X", palette.getColor(role) and 0xFFFFFF)

    /** The head markup an item page was last built with (AppUtilities builds it once and keeps it here). */
    var cachedHead: String? = null

    /** The CSS value of the theme colour [color]. */
    fun colorValue(color: ThemeColor): String = css(
        when (color) {
            ThemeColor.Primary, ThemeColor.Secondary -> AegColorRole.ACCENT
            ThemeColor.Background -> AegColorRole.Background
            ThemeColor.Surface -> AegColorRole.SURFACE_PRIMARY
            ThemeColor.OnPrimary, ThemeColor.OnSecondary -> AegColorRole.BUTTON_FONT
            ThemeColor.OnBackground, ThemeColor.OnSurface -> AegColorRole.Font
            ThemeColor.OnBackgroundVariant, ThemeColor.OnSurfaceSecondary -> AegColorRole.SECONDARY_FONT
        }
    )

    /** The text styles of item pages: the theme's, with the content's overrides by key ([HtmlTypography.styles]). */
    val typography = HtmlTypography(ThemeDefaults.typography)

    companion object {
        /** A CSS class [name] with [style]'s size and weight. */
        @JvmStatic
        fun styleClass(style: TextStyle, name: String): String =
            ".$name { font-size: ${style.fontSize.value}px; font-weight: ${(style.fontWeight ?: FontWeight.Normal).weight}; }"
    }
}

/** The theme's text styles in their default sizes (the app's font is the page's own). */
object ThemeDefaults {
    private fun style(size: Int, bold: Boolean) = TextStyle(fontSize = size.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)

    val typography = AegTypography(
        custom = style(24, true), h1 = style(24, true), h2 = style(20, true), h3 = style(17, true), title = style(15, true),
        subtitle = style(11, true), body1 = style(16, false), body2 = style(13, false), cta = style(13, true),
        ctaLarge = style(17, true), navigation = style(11, false), input = style(15, false), hint = style(15, false),
    )
}

/** Item pages' text styles: [defaults], and [styles] that override the ones under [customKey]... by key. */
class HtmlTypography(defaults: AegTypography) {
    val styles: Map<String, TextStyle> = emptyMap()
    val customKey = "custom"
    val largeCtaKey = "large-cta"
    val inputTextKey = "input-text"
    val hintTextKey = "hint-text"
    val defaults = Defaults(defaults.custom, defaults.ctaLarge, defaults.input, defaults.hint)
    val h1 = defaults.h1
    val h2 = defaults.h2
    val h3 = defaults.h3
    val title = defaults.title
    val subtitle = defaults.subtitle
    val body1 = defaults.body1
    val body2 = defaults.body2
    val cta = defaults.cta
    val navigation = defaults.navigation

    class Defaults(val custom: TextStyle, val largeCta: TextStyle, val inputText: TextStyle, val hintText: TextStyle)
}
