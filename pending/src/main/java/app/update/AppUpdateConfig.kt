package app.update

import app.location.NavigationHelper
import app.settings.SettingsProvider
import buildinfo.AppInfo
import intervals.CheckIntervalSetting
import settingvalues.readSetting
import java.util.concurrent.TimeUnit

/**
 * Holds only the settings provider; the navigation helper and variant arguments are accepted and
 * ignored.
 */
class AppUpdateConfig {

    val settingsProvider: SettingsProvider

    // Every variant stores the provider the same way; the extra arguments only differ per call site.
    @Suppress("UNUSED_PARAMETER")
    constructor(settingsProvider: SettingsProvider, navigationHelper: NavigationHelper, variant: Int) {
        this.settingsProvider = settingsProvider
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(settingsProvider: SettingsProvider, variant: Int) {
        this.settingsProvider = settingsProvider
    }

    val intervalMillis: Long
        get() {
            // A missing or non-numeric value falls back to the setting's default.
            val interval = readSetting(settingsProvider, CheckIntervalSetting, null)?.toIntOrNull()
                ?: CheckIntervalSetting.default!!.toInt()
            // The setting is in minutes, so 15 becomes 900000 ms.
            return TimeUnit.MINUTES.toMillis(interval.toLong())
        }

    val isUpdateRequired: Boolean
        get() {
            // A missing value compares unequal, so it is not a hard update.
            val isHardUpdate = readSetting(settingsProvider, UpdateTypeSetting, null).equals("hard", ignoreCase = true)
            // Int.MIN_VALUE stands for no minimum, so the version comparison below can never be
            // true without this setting.
            val minimumVersionCode = readSetting(settingsProvider, MinimumVersionSetting, null)?.toIntOrNull() ?: Int.MIN_VALUE
            return isHardUpdate || AppInfo.versionCode < minimumVersionCode
        }
}
