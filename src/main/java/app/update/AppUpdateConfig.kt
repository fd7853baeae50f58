package app.update

import app.config.readStringSetting
import app.location.NavigationHelper
import app.data.KeywordNormalizer
import appinfo.AppInfo
import app.liveactivity.settings.LiveActivityInterval
import intervals.CheckIntervalSetting
import java.util.concurrent.TimeUnit

/**
 * Holds only the settings provider; the navigation helper and variant arguments are accepted and
 * ignored.
 */
class AppUpdateConfig {

    val settingsProvider: KeywordNormalizer

    // Every variant stores the provider the same way; the extra arguments only differ per call site.
    @Suppress("UNUSED_PARAMETER")
    constructor(settingsProvider: KeywordNormalizer, navigationHelper: NavigationHelper, variant: Int) {
        this.settingsProvider = settingsProvider
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(settingsProvider: KeywordNormalizer, variant: Int) {
        this.settingsProvider = settingsProvider
    }

    /** The app-domain settings the live activity reads. */
    val preferences: KeywordNormalizer get() = settingsProvider

    /** How long before its start a favourite event already shows in the live activity (ms). */
    fun getCachedActivityInterval(): Long =
        TimeUnit.MINUTES.toMillis(readStringSetting(settingsProvider, LiveActivityInterval, null)?.toLongOrNull() ?: 0L)

    val intervalMillis: Long
        get() {
            // A missing or non-numeric value falls back to the setting's default.
            val interval = readStringSetting(settingsProvider, CheckIntervalSetting, null)?.toIntOrNull()
                ?: CheckIntervalSetting.default!!.toInt()
            // The setting is in minutes, so 15 becomes 900000 ms.
            return TimeUnit.MINUTES.toMillis(interval.toLong())
        }

    val isUpdateRequired: Boolean
        get() {
            // A missing value compares unequal, so it is not a hard update.
            val isHardUpdate = readStringSetting(settingsProvider, UpdateTypeSetting, null).equals("hard", ignoreCase = true)
            // Int.MIN_VALUE stands for no minimum, so the version comparison below can never be
            // true without this setting.
            val minimumVersionCode = readStringSetting(settingsProvider, MinimumVersionSetting, null)?.toIntOrNull() ?: Int.MIN_VALUE
            return isHardUpdate || AppInfo.versionCode < minimumVersionCode
        }
}
