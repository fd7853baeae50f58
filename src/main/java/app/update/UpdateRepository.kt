package app.update

import android.content.Context
import app.config.readStringSetting
import app.update2.AppUpdateNavigationRequest
import com.synotec.core.features.navigation.types.NavigationType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app update state from the app-domain settings ([AppUpdateConfig]): a hard prompt while an update is required
 * and the type is "hard", a soft one otherwise, unless it was dismissed less than the check interval ago.
 */
@Singleton
class UpdateRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val config: AppUpdateConfig,
) {
    private val preferences = context.getSharedPreferences("app_update", Context.MODE_PRIVATE)

    /** The prompt due, as [refresh] last found it; null when none. */
    @Volatile
    var prompt: AppUpdateNavigationRequest? = null
        private set

    /** Whether the due prompt blocks the app. */
    val isHard: Boolean
        get() = prompt?.navigationType == NavigationType.FullScreen

    suspend fun refresh() {
        val hard = readStringSetting(config.settingsProvider, UpdateTypeSetting, null).equals("hard", ignoreCase = true)
        val dismissedAt = preferences.getLong(KEY_DISMISSED, Long.MIN_VALUE)
        prompt = when {
            !config.isUpdateRequired -> null
            hard -> AppUpdateNavigationRequest(NavigationType.FullScreen)
            dismissedAt != Long.MIN_VALUE && System.currentTimeMillis() - dismissedAt < config.intervalMillis -> null
            else -> AppUpdateNavigationRequest(NavigationType.Modal)
        }
    }

    /** The prompt to open at the start, or null when the app is up to date. */
    suspend fun fetch(): AppUpdateNavigationRequest? {
        refresh()
        return prompt
    }

    /** The soft prompt was dismissed: it stays away for the check interval. */
    fun dismiss() {
        preferences.edit().putLong(KEY_DISMISSED, System.currentTimeMillis()).apply()
        prompt = null
    }

    private companion object {
        const val KEY_DISMISSED = "dismissed_at"
    }
}
