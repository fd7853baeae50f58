/*
 * Holds the settings, preferences, repository and event id sources that HeadersLaunchJob reads,
 * and exposes the LiveData through which that job posts the chosen entry page. It also rewrites a
 * success URL from the configured custom schema to a redirect schema.
 */
package amex.enrollment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.ClampUtils
import app.data.KeywordNormalizer
import app.richcontent2.PreferencesStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import amex.config.AmexCustomSchemaFlag
import amex.config.AmexSchemaRedirectFlag
import amex.config.EnableAmexConfigCheckFlag
import ids.EventIdProvider
import store.RichContentSettings

@HiltViewModel
class SuccessUrlViewModel @Inject constructor(
    val settings: RichContentSettings,
    adsp: KeywordNormalizer,
    prefsStore: PreferencesStore,
    repository: EnrollmentRepository,
    ioProvider: EventIdProvider,
    eventIds: EventIdProvider
) : ViewModel() {
    val adspConfig: KeywordNormalizer
    val prefsStore: PreferencesStore
    val repository: EnrollmentRepository
    val ioProvider: EventIdProvider
    val eventIds: EventIdProvider
    /**
     * Fixed at construction. Its value is passed with every error report made by HeadersLaunchJob.
     */
    val gatingEnabled: Boolean

    val result = MutableLiveData<AmexEntryPageConfig>()

    init {
        this.adspConfig = adsp
        this.prefsStore = prefsStore
        this.repository = repository
        this.ioProvider = ioProvider
        this.eventIds = eventIds
        val gatingKey = ClampUtils.getSettingValue(adsp, EnableAmexConfigCheckFlag.INSTANCE, null)
        // parseBoolean ignores case, so "True" gives true, while null or any other text gives
        // false.
        val parsed = java.lang.Boolean.parseBoolean(gatingKey)
        this.gatingEnabled = parsed
    }

    fun resolveSuccessUrl(pageUrl: String) : String? {
        val customSchema = ClampUtils.getSettingValue(adspConfig, AmexCustomSchemaFlag.INSTANCE, null)
        if (!customSchema.isNullOrBlank() && pageUrl.startsWith(customSchema)) {
            val currentSchema = ClampUtils.getSettingValue(adspConfig, AmexCustomSchemaFlag.INSTANCE, null)
            val schema = (currentSchema ?: "").trim()

            val targetSchema = ClampUtils.getSettingValue(adspConfig, AmexSchemaRedirectFlag.INSTANCE, null)
            val target = (targetSchema ?: "").trim()

            return pageUrl.replace(schema, target, false)
        } else return null
    }

    /** Enrols when needed, then posts the entry page (its URL and headers): HeadersLaunchJob without a page. */
    suspend fun fetchUrl() = HeadersLaunchJob(this, null)()

    /** Posts the success URL's redirect [target] as the page to load, with a fresh event id. */
    suspend fun handleRedirect(target: String) = HeadersLaunchJob(this, target)()
}
