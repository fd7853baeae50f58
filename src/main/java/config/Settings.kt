package config

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import app.data.KeywordNormalizer
import app.settings.StringKey

/** The app-domain setting [key], or [default] when it is not set. */
fun KeywordNormalizer.readString(key: StringKey, default: String?): String? = normalize(key.key) ?: default

/** Whether the app may post notifications (the user's choice in the system settings). */
val Fragment.notificationsEnabled: Boolean
    get() = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

/** The app-domain setting "ForcePortrait": the schedule screens stay in portrait. */
object ForcePortraitSetting : StringKey("ForcePortrait")

/** The item setting "ModalNavigation": events open as modal screens. */
object ModalNavigationSetting : keys.BooleanKey("ModalNavigation", false)
