/*
 * Enrolls through the view model's repository, then chooses the entry page URL and request headers
 * to load and posts them to the view model's result as an AmexEntryPageConfig. Enrollment runs
 * first and must finish; only then is a coroutine launched in the view model's scope. That
 * coroutine reads settings and preferences, picks the URL, reports empty values and posts the
 * result. If enroll() throws, the error is logged and nothing is posted. If the launched block
 * throws, its exception handler logs the error, and again nothing is posted.
 */
package amex.enrollment

import androidx.lifecycle.viewModelScope
import app.settings.ClampUtils
import amex.model.AmexError
import amex.config.AmexAllowReenrollmentFlag
import amex.config.AmexGatingFlag
import amex.config.HeaderPromotionIdentifier
import amex.config.AmexSuccessUrlFlag
import amex.config.HeaderPartnerChannelId
import amex.config.HeaderPartnerExternalUserGuid
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.reporting.ErrorReporter
import timber.log.Timber

class HeadersLaunchJob(
    private val viewModel: SuccessUrlViewModel,
    private val pageUrl: String?
) {
    /**
     * Returns as soon as the coroutine has been launched, so the result can arrive after invoke()
     * has returned.
     */
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                viewModel.repository.enroll()
            }
            try {
                // launch returns immediately, so the surrounding catch only sees errors raised
                // while starting the coroutine; errors inside the block go to the
                // CoroutineExceptionHandler.
                viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> Timber.e(e) }) {
                    val localViewModel = viewModel
                    val kd = localViewModel.settings
                    val localAdspConfigStore = kd.adsp
                    val localPrefsStore = kd.prefsStore

                    // The gating flag's value, or its default, is the fallback URL; a null setting
                    // becomes "", which is reported as a missing property further down.
                    val defaultUrl = ClampUtils.getSettingValue(localAdspConfigStore, AmexGatingFlag.INSTANCE, AmexGatingFlag.INSTANCE.default) ?: ""

                    val promotionId = ClampUtils.getSettingValue(localAdspConfigStore, HeaderPromotionIdentifier.INSTANCE, null)
                    val partnerChannelId = ClampUtils.getSettingValue(localAdspConfigStore, HeaderPartnerChannelId.INSTANCE, null)

                    // The external user guid is only sent when the flag is explicitly "true"
                    val sendExternalUserGuid = ClampUtils.getSettingValue(localAdspConfigStore, HeaderPartnerExternalUserGuid.INSTANCE, null)?.toBooleanStrictOrNull()
                    // toBooleanStrictOrNull accepts only exactly "true" or "false", so a value
                    // such as "TRUE" gives null and the guid header stays empty.
                    val externalUserGuid = if (sendExternalUserGuid == true) kd.userGuids.getUid() else null

                    // A missing value becomes an empty string rather than dropping the header, so
                    // each one is reported by the blank-header loop below.
                    val headers = mutableMapOf(
                        "x-amex-promotion-identifier" to (promotionId ?: ""),
                        "x-amex-partner-channel-identifier" to (partnerChannelId ?: ""),
                        "x-amex-partner-external-user-guid" to (externalUserGuid ?: "")
                    )

                    val dataStoreUserGuid = localPrefsStore.preferences.getString("EMS_USER", null)
                    if (dataStoreUserGuid != null) {
                        headers["x-amex-ems-public-user-guid"] = dataStoreUserGuid
                    }

                    // The success URL flag is read from the view model's adspConfig, not from
                    // settings.adsp. resolveSuccessUrl returns null unless the value starts with
                    // the configured custom schema.
                    val adspConfig = localViewModel.adspConfig
                    val successUrl = localViewModel.resolveSuccessUrl(
                        ClampUtils.getSettingValue(adspConfig, AmexSuccessUrlFlag.INSTANCE, null) ?: ""
                    )
                    val prefsStore = localViewModel.prefsStore

                    // The branches are checked in order. Example: the lock flag is false, pageUrl
                    // is null, reenrollment is "false", a user exists, and the success URL is
                    // non-blank; the result is the success URL plus a new event id header.
                    val (url, requestHeaders) = if (prefsStore.preferences.getBoolean("AMEX_LOCKED_KEY", false) &&
                        successUrl != null && !successUrl.isBlank()
                    ) {
                        successUrl to headers
                    } else if (pageUrl != null) {
                        pageUrl to (headers + mapOf("x-amex-event-identifier" to localViewModel.eventIds.newEventId()))
                    } else {
                        val allowReenrollment = ClampUtils.getSettingValue(adspConfig, AmexAllowReenrollmentFlag.INSTANCE, null)
                        // This parses as (flag is non-null and strictly "true") or (no current
                        // user), so having no user alone selects the default URL.
                        if (allowReenrollment != null && (allowReenrollment.toBooleanStrictOrNull() ?: false) ||
                            prefsStore.currentUser() == null
                        ) {
                            defaultUrl to headers
                        } else if (successUrl != null && !successUrl.isBlank()) {
                            successUrl to (headers + mapOf("x-amex-event-identifier" to localViewModel.eventIds.newEventId()))
                        } else {
                            Timber.d("amex_success_url is null or empty.")
                            defaultUrl to headers
                        }
                    }

                    val entryPageConfig = AmexEntryPageConfig(url, requestHeaders)
                    val gatingEnabled = localViewModel.gatingEnabled
                    // Error code 4 marks a blank value; the URL and each blank header are reported
                    // separately, and the config is still posted.
                    if (url.isBlank()) {
                        ErrorReporter.report(AmexError("Property is empty or missing: gating", 4), gatingEnabled)
                    }
                    for ((key, value) in requestHeaders) {
                        if (value.isBlank()) {
                            ErrorReporter.report(
                                AmexError("Property is empty or missing: " + "HEADER $key", 4),
                                gatingEnabled
                            )
                        }
                    }
                    // postValue is used because this block runs on the IO dispatcher, not the main
                    // thread.
                    localViewModel.result.postValue(entryPageConfig)
                }
            } catch (processorLoad: Exception) {

                Timber.e(processorLoad)
            }
        } catch (normalizeResource: Exception) {


            Timber.e(normalizeResource)
        }
    }
}
