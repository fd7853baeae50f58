package amex.enrollment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import config.ClampUtils
import data.AdspConfigStore
import amex.config.AmexCustomSchemaFlag
import amex.config.AmexSchemaRedirectFlag
import amex.config.EnableAmexConfigCheckFlag
import ids.EventIdProvider
import store.PrefsStore
import store.RichContentSettings

class SuccessUrlViewModel(
    val settings: RichContentSettings,
    adsp: AdspConfigStore,
    prefsStore: PrefsStore,
    repository: EnrollmentRepository,
    ioProvider: EventIdProvider,
    eventIds: EventIdProvider
) : ViewModel() {
    val adspConfig: AdspConfigStore
    val prefsStore: PrefsStore
    val repository: EnrollmentRepository
    val ioProvider: EventIdProvider
    val eventIds: EventIdProvider
    val gatingEnabled: Boolean

    val result = MutableLiveData<AmexEntryPageConfig>()

    init {
        this.adspConfig = adsp
        this.prefsStore = prefsStore
        this.repository = repository
        this.ioProvider = ioProvider
        this.eventIds = eventIds
        // Read once at construction; parseBoolean gives false for null or anything other than
        // "true", ignoring case.
        val gatingKey = ClampUtils.getSetting(adsp, EnableAmexConfigCheckFlag, null)
        val parsed = java.lang.Boolean.parseBoolean(gatingKey)
        this.gatingEnabled = parsed
    }

    /**
     * Returns null when pageUrl does not start with the custom schema; otherwise the schema is
     * swapped for the redirect target.
     */
    fun resolveSuccessUrl(pageUrl: String) : String? {
        if (pageUrl.startsWith(ClampUtils.getSetting(adspConfig, AmexCustomSchemaFlag, null) ?: "")) {
            val currentSchema = ClampUtils.getSetting(adspConfig, AmexCustomSchemaFlag, null)
            val schema = (currentSchema ?: "").trim()

            val targetSchema = ClampUtils.getSetting(adspConfig, AmexSchemaRedirectFlag, null)
            val target = (targetSchema ?: "").trim()

            return pageUrl.replace(schema, target, false)
        } else return null
    }
}
