package app.crash.settings

import app.crash.session.SessionSettings
import app.flags.CrashReporter
import org.json.JSONObject

/** Which reports crash reporting collects. */
data class FeatureToggles(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)

/** Crash reporting's settings, valid until [expiresAtMillis] (wall clock). */
data class CrashSettings(
    val expiresAtMillis: Long,
    val session: SessionSettings,
    val features: FeatureToggles,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)

/** Reads crash reporting's settings from their JSON. */
interface SettingsJsonParser {
    fun parse(timeSource: CrashReporter, json: JSONObject): CrashSettings
}
