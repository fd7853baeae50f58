/*
 * Supplies the app's color and text-style sets to Compose content through two composition locals.
 * Outside the layout editor, the values come from the state flow of a Hilt-provided
 * ThemeViewModel, with its dark or light colors chosen by the dark flag, and a remembered
 * status-bar effect object is invoked after each composition. In edit mode, a fixed set is built
 * locally from ColorResolver and bundled font assets. The AegTheme object exposes the same
 * composable as a static entry point.
 */
package app.theme

import android.content.res.Configuration
import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.colors.AegColorRole
import app.colors.ColorResolver
import app.theme2.ThemeViewModel

/**
 * Static local: giving it a new value recomposes everything below the provider instead of tracking
 * individual reads, and reading it with no provider above throws.
 */
val LocalColors =
    staticCompositionLocalOf<AegColors> { throw IllegalStateException("No colors provided") }
/**
 * Same rule as the colors local: any read without a provider above it fails with an
 * IllegalStateException.
 */
val LocalTypography =
    staticCompositionLocalOf<AegTypography> { throw IllegalStateException("No text styles provided") }

/** The theme as the compiled lambdas call it (`ScopedContentLambda`): [AegThemeContent] with its dark flag given. */
object AegTheme {
    /**
     * JvmStatic makes this callable as a static method on the object; the content's return value
     * is dropped because AegThemeContent takes a Unit lambda.
     */
    @JvmStatic
    @Composable
    fun renderContent(dark: Boolean, content: @Composable () -> Any?) = AegThemeContent(dark) { content() }
}

@Composable
fun AegThemeContent(
    darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current

    // Keeps the content's state when switching between the provider branches below.
    val movableContent = remember { movableContentOf { content() } }

    // In the layout editor, the theme is built here without the view model, and the early return
    // below keeps the view-model path from running.
    if (view.isInEditMode) {
        // Arguments are positional, so their order must match the AegColors constructor; each
        // resolved color is wrapped in a Compose Color, and its packed ULong value is passed as a
        // Long.
        val colors = AegColors(
            Color(ColorResolver.resolve(context, AegColorRole.primary, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.primaryVariant, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.secondary, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.background, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.surface, darkTheme)).value.toLong(),

            Color(ColorResolver.resolve(context, AegColorRole.onPrimary, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.onSecondary, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.onBackground, darkTheme)).value.toLong(),

            Color(ColorResolver.resolve(context, AegColorRole.onBackgroundVariant, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.onSurface, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.onSurfaceSecondary, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.error, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.input, darkTheme)).value.toLong(),
            Color(ColorResolver.resolve(context, AegColorRole.onInput, darkTheme)).value.toLong(),
        )

        val assets = context.assets
        // createFromAsset throws if a font file is missing from the assets folder.
        val interRegularTypeface = Typeface.createFromAsset(assets, "fonts/Inter-Regular.ttf")
        val interBoldTypeface = Typeface.createFromAsset(assets, "fonts/Inter-Bold.ttf")
        val interSemiBoldTypeface = Typeface.createFromAsset(assets, "fonts/Inter-SemiBold.ttf")
        val rubikRegularTypeface = Typeface.createFromAsset(assets, "fonts/Rubik-Regular.ttf")

        // Edit-mode styles set only the font family and size; every other TextStyle attribute
        // keeps its default.
        val typography = AegTypography(
            custom = TextStyle(
                fontFamily = FontFamily(typeface = interBoldTypeface),
                fontSize = 24.sp
            ),
            h1 = TextStyle(
                fontFamily = FontFamily(typeface = interSemiBoldTypeface),
                fontSize = 24.sp
            ),
            h2 = TextStyle(
                fontFamily = FontFamily(typeface = interSemiBoldTypeface),
                fontSize = 20.sp
            ),
            h3 = TextStyle(
                fontFamily = FontFamily(typeface = interSemiBoldTypeface),
                fontSize = 17.sp
            ),
            title = TextStyle(
                fontFamily = FontFamily(typeface = interSemiBoldTypeface),
                fontSize = 15.sp
            ),
            subtitle = TextStyle(
                fontFamily = FontFamily(typeface = interSemiBoldTypeface),
                fontSize = 11.sp
            ),
            body1 = TextStyle(
                fontFamily = FontFamily(typeface = interRegularTypeface),
                fontSize = 16.sp
            ),
            body2 = TextStyle(
                fontFamily = FontFamily(typeface = interRegularTypeface),
                fontSize = 13.sp
            ),
            cta = TextStyle(
                fontFamily = FontFamily(typeface = interSemiBoldTypeface),
                fontSize = 13.sp
            ),
            ctaLarge = TextStyle(
                fontFamily = FontFamily(typeface = interSemiBoldTypeface),
                fontSize = 17.sp
            ),
            navigation = TextStyle(
                fontFamily = FontFamily(typeface = rubikRegularTypeface),
                fontSize = 11.sp
            ),
            input = TextStyle(
                fontFamily = FontFamily(typeface = rubikRegularTypeface),
                fontSize = 15.sp
            ),
            hint = TextStyle(
                fontFamily = FontFamily(typeface = rubikRegularTypeface),
                fontSize = 15.sp
            ),
        )

        CompositionLocalProvider(
            LocalColors provides colors,
            LocalTypography provides typography,
        ) {
            movableContent()
        }
        return
    }

    val viewModel: ThemeViewModel = hiltViewModel()

    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes this
    // function.
    val themeState by viewModel.themeStateFlow.collectAsStateWithLifecycle()

    // Both palettes come from the same state, so a dark-mode change only swaps which one is
    // provided.
    val targetColors = if (darkTheme) {
        themeState.darkColors
    } else {
        themeState.colors
    }

    val targetTypography = themeState.typography

    // Keyed on all four inputs, so a new effect object is built whenever the context, palette,
    // view or dark flag changes, and reused otherwise.
    val sbce = remember(context, targetColors, view, darkTheme) {
        StatusBarColorEffect(context, targetColors, view, darkTheme)
    }

    // Runs after every successful composition.
    SideEffect { sbce.invoke() }
    // Expose the color and typography system to downstream composables.
    CompositionLocalProvider(
        LocalColors provides targetColors,
        LocalTypography provides targetTypography,
    ) {
        movableContent()
    }
}
