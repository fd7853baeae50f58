package theme

import android.content.Context
import androidx.core.content.ContextCompat
import app.theme.AegColorRole
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The app's colours by role. */
@Singleton
class AegColorPalette @Inject constructor(@ApplicationContext private val context: Context) {
    fun getColor(role: AegColorRole): Int = ContextCompat.getColor(context, role.defaultColor)

    /** The Compose theme's colour [role] in the day or night resources. */
    fun getColor(role: app.colors.AegColorRole, dark: Boolean): Int = app.colors.ColorResolver.resolve(context, role, dark)

    operator fun get(role: AegColorRole): Int = getColor(role)

    /** The colour of [role] (a setting's default). */
    fun resolve(role: AegColorRole): Int = getColor(role)

    /** Hint text: the secondary font colour at half opacity. */
    fun hintColor(): Int = getColor(AegColorRole.SECONDARY_FONT) and 0x00FFFFFF or 0x80000000.toInt()
    fun color(role: AegColorRole): Int = getColor(role)
    /** The colour of [role], as the tile mapper reads it. */
    fun colorOf(role: AegColorRole): Int = getColor(role)
    fun strokeVariant(): Int = getColor(AegColorRole.Icon)
}
