package settings

import app.config.readStringSetting
import app.providers.AdsProvider
import java.util.TimeZone
import preferences.StringPreference

/** The app-domain settings read as values. */
object ConfigValues {
    /** The festival's time zone (the "TimeZone" setting, else the device's). */
    fun timeZone(provider: AdsProvider): TimeZone =
        provider.normalize("TimeZone")?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

    /** The setting [key] as a number; its default when unset or not a number. */
    fun intValue(provider: AdsProvider, key: StringPreference): Int =
        readStringSetting(provider, key, null)?.trim()?.toIntOrNull() ?: key.default?.toIntOrNull() ?: 0

    /** The setting [key]'s text, else [default], else the key's default. */
    fun stringValue(provider: AdsProvider, key: StringPreference, default: String?): String? =
        readStringSetting(provider, key, default)
}
