package app.theme

/** The theme's colours as item pages use them. */
enum class ThemeColor {
    Primary, Secondary, Background, Surface, OnPrimary, OnSecondary, OnBackground, OnBackgroundVariant, OnSurface,
    OnSurfaceSecondary,
}
