package app.theme2

import android.support.v4.media.session.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.colors.ColorsBuilder
import app.data.KeywordNormalizer
import app.fonts.FontsProvider
import app.palette.AegColorPalette
import app.prefs.ClampUtils
import app.refresh.RefreshNotifier
import app.settings.EnableDarkModeSetting
import app.theme.AegTypography
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ThemeViewModel(
    refreshNotifier: RefreshNotifier,
    private val colorPalette: AegColorPalette,
    private val fontsProvider: FontsProvider,
    private val appDomainSettings: KeywordNormalizer,
) : ViewModel() {

    /**
     * The dark palette follows EnableDarkModeSetting. toBoolean() gives false for null or anything
     * but a case-insensitive "true", so with the setting off both palettes match.
     */
    private val themeState = MutableStateFlow(
        ThemeState(
            ColorsBuilder.create(colorPalette, false),
            ColorsBuilder.create(
                colorPalette,
                ClampUtils.getSetting(appDomainSettings, EnableDarkModeSetting, null).toBoolean()
            ),
            createTypography()
        )
    )
    val themeStateFlow: StateFlow<ThemeState> = themeState.asStateFlow()

    /**
     * Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
     */
    init {
        // Rebuild the theme whenever a refresh is signalled
        refreshNotifier.onRefresh(viewModelScope) {
            // Must mirror the initial construction above. StateFlow drops a value equal to the
            // current one, so an unchanged theme emits nothing.
            themeState.value = ThemeState(
                ColorsBuilder.create(colorPalette, false),
                ColorsBuilder.create(
                    colorPalette,
                    ClampUtils.getSetting(appDomainSettings, EnableDarkModeSetting, null).toBoolean()
                ),
                createTypography()
            )
        }
    }

    // Styles without an override in the map fall back to the provider's defaults
    fun createTypography(): AegTypography {
        // Only h1, section, secondary and caption are looked up by key. The other styles come
        // straight from the provider.
        val styles = fontsProvider.styles
        val defaults = fontsProvider.defaults
        return AegTypography(
            h1 = a_2.H(styles[fontsProvider.h1Key] ?: defaults.h1),
            h2 = a_2.H(fontsProvider.h2),
            h3 = a_2.H(fontsProvider.h3),
            h4 = a_2.H(fontsProvider.h4),
            h5 = a_2.H(fontsProvider.h5),
            h6 = a_2.H(fontsProvider.h6),
            subtitle1 = a_2.H(fontsProvider.subtitle1),
            body1 = a_2.H(fontsProvider.body1),
            body2 = a_2.H(fontsProvider.body2),
            section = a_2.H(styles[fontsProvider.sectionKey] ?: defaults.section),
            primary = a_2.H(fontsProvider.primary),
            secondary = a_2.H(styles[fontsProvider.secondaryKey] ?: defaults.secondary),
            caption = a_2.H(styles[fontsProvider.captionKey] ?: defaults.caption),
        )
    }
}
