/*
 * Keeps the app theme in a StateFlow of ThemeState: one color set built with dark mode off, one
 * built with the dark-mode setting as its flag, and typography from the configured fonts. The
 * state is built once at construction and rebuilt in full each time the refresh notifier fires, so
 * palette, setting or font changes reach observers only on a refresh.
 */
package app.theme2

import android.graphics.Typeface
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.colors.ColorsBuilder
import app.data.KeywordNormalizer
import app.fonts.FontsProvider
import theme.AegColorPalette
import app.settings.ClampUtils
import app.refresh.RefreshNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.settings.EnableDarkModeSetting
import app.theme.AegTypography
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ThemeViewModel @Inject constructor(
    refreshNotifier: RefreshNotifier,
    private val colorPalette: AegColorPalette,
    private val fontsProvider: FontsProvider,
    private val appDomainSettings: KeywordNormalizer,
) : ViewModel() {

    /**
     * Built eagerly in the property initializer, before init registers the refresh callback, so
     * collectors always have a value. If the setting is off, both color sets come from the same
     * call and are equal.
     */
    private val themeState = MutableStateFlow(
        ThemeState(
            ColorsBuilder.create(colorPalette, false),
            ColorsBuilder.create(
                colorPalette,
                ClampUtils.getSettingValue(appDomainSettings, EnableDarkModeSetting.INSTANCE, null).toBoolean()
            ),
            createTypography()
        )
    )
    /**
     * A read-only view for the UI; because StateFlow compares values with equals, a refresh that
     * yields an equal data-class ThemeState emits nothing new.
     */
    val themeStateFlow: StateFlow<ThemeState> = themeState.asStateFlow()

    init {
        // Rebuild the theme whenever a refresh is signalled
        refreshNotifier.onRefresh(viewModelScope) {
            // Replaces the whole state rather than copying it, so colors, the dark setting and
            // fonts are read again together.
            themeState.value = ThemeState(
                ColorsBuilder.create(colorPalette, false),
                ColorsBuilder.create(
                    colorPalette,
                    ClampUtils.getSettingValue(appDomainSettings, EnableDarkModeSetting.INSTANCE, null).toBoolean()
                ),
                createTypography()
            )
        }
    }

    // The app's configured font (FontsProvider), in the sizes of the theme's text styles.
    fun createTypography(): AegTypography {
        // Falls back to Typeface.DEFAULT when the provider returns null.
        val regular = FontFamily(fontsProvider.regular() ?: Typeface.DEFAULT)
        val bold = FontFamily(fontsProvider.bold())
        fun style(family: FontFamily, size: Int) = TextStyle(fontFamily = family, fontSize = size.sp)
        // Sizes are in sp, so they follow the user's font scale. For example, custom and h1 share
        // bold 24 sp, while body1 is regular 16 sp.
        return AegTypography(
            custom = style(bold, 24), h1 = style(bold, 24), h2 = style(bold, 20), h3 = style(bold, 17),
            title = style(bold, 15), subtitle = style(bold, 11), body1 = style(regular, 16), body2 = style(regular, 13),
            cta = style(bold, 13), ctaLarge = style(bold, 17), navigation = style(regular, 11),
            input = style(regular, 15), hint = style(regular, 15),
        )
    }
}
