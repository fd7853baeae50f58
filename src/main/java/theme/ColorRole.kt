package theme

import app.theme.AegColorRole

/** The palette roles under the names HandlerDispatcher kind 10 reads. */
object ColorRole {
    val Surface = AegColorRole.SURFACE_PRIMARY
    val Accent = AegColorRole.ACCENT
}
