package app.colors

import app.theme.AegColorRole as AppRole

/** The Compose theme's colour roles, each drawn from one of the app's colour roles. */
@Suppress("EnumEntryName")
enum class AegColorRole(val appRole: AppRole) {
    primary(AppRole.PRIMARY),
    primaryVariant(AppRole.ACCENT),
    secondary(AppRole.ACCENT),
    background(AppRole.BACKGROUND),
    surface(AppRole.SURFACE_PRIMARY),
    onPrimary(AppRole.BUTTON_FONT),
    onSecondary(AppRole.BUTTON_FONT),
    onBackground(AppRole.Font),
    onBackgroundVariant(AppRole.SECONDARY_FONT),
    onSurface(AppRole.Font),
    onSurfaceSecondary(AppRole.SECONDARY_FONT),
    error(AppRole.ERROR),
    input(AppRole.TEXT_BACKGROUND),
    onInput(AppRole.Font),
}
