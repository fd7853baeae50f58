/*
 * Enrolls the current user with the Amex inquiry service once and stores the benefit tier it
 * returns. enroll reads the endpoint and two header values from settings, posts an InquiryRequest
 * through OkHttp, then passes the response to parseResult and the resulting InquiryResult to
 * handleResult. State is shared through preferencesStore: a stored tier or the AMEX_LOCKED_KEY
 * flag makes later calls return before any request, and handleResult is what writes both. Missing
 * settings and non-success results are sent to ErrorReporter, with the report flag taken from
 * EnableAmexConfigCheckFlag each time.
 */
package amex.enrollment

import amex.api.AmexTier
import amex.api.InquiryRequest
import amex.api.InquiryResponse
import amex.config.AmexApiFlag
import amex.config.EnableAmexConfigCheckFlag
import amex.config.HeaderPartnerChannelId
import amex.config.HeaderPromotionIdentifier
import amex.model.AmexError
import amex.model.InquiryResult
import androidx.core.content.edit
import app.config.ConfigSource
import app.coroutines.DispatcherProvider
import app.data.KeywordNormalizer
import app.errors.defaultErrorMessage
import app.flags.AppFeatureHelper
import refresh.RefreshNotifier
import app.reporting.ErrorReporter
import app.richcontent2.PreferencesStore
import serialization.JsonProvider
import app.settings.getSetting
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import timber.log.Timber
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EnrollmentRepository(
    private val preferencesStore: PreferencesStore,
    private val configSource: ConfigSource,
    private val appDomainSettingsProvider: KeywordNormalizer,
    private val networkGateway: RefreshNotifier,
    private val httpClient: OkHttpClient,
    private val jsonParser: JsonProvider,
    featureHelper: DispatcherProvider,
    extraFeatureHelper: DispatcherProvider
) {

    /**
     * Returns without a request when a tier is stored or the lock flag is set. Any exception
     * other than cancellation thrown inside is logged here and not rethrown, so callers never
     * see a failure.
     */
    suspend fun enroll() {
        try {
            // The block's return value is not used by enroll; the early returns only end the
            // block, and the caller gets no result either way.
            withContext(Dispatchers.IO) {
                // abort if we already have an amex tier or if we are already locked
                if (
                    preferencesStore.getTier() != null ||
                    preferencesStore.preferences.getBoolean("AMEX_LOCKED_KEY", false)
                ) {
                    return@withContext null
                }

                // fetch all the dependencies we need
                Timber.d("inquiryResults")
                val enrollUrl = appDomainSettingsProvider.getSetting(AmexApiFlag.INSTANCE, null)
                // A blank but non-null url is reported and not returned on here; URL throws
                // MalformedURLException for text it cannot parse, and the catch at the end logs
                // that exception.
                if (enrollUrl.isNullOrBlank()) {
                    ErrorReporter.report(
                        AmexError("Property is empty or missing: " + AmexApiFlag.INSTANCE.key, 4),
                        java.lang.Boolean.parseBoolean(
                            appDomainSettingsProvider.getSetting(EnableAmexConfigCheckFlag.INSTANCE, null)
                        )
                    )
                }
                if (enrollUrl == null) {
                    return@withContext null
                }
                val url = URL(enrollUrl)

                val promotionSetting = HeaderPromotionIdentifier.INSTANCE
                val promotionHeader = promotionSetting.key
                val promotionValue = appDomainSettingsProvider.getSetting(promotionSetting, null)
                if (promotionValue.isNullOrBlank()) {
                    ErrorReporter.report(
                        AmexError("Property is empty or missing: $promotionHeader", 4),
                        java.lang.Boolean.parseBoolean(
                            appDomainSettingsProvider.getSetting(EnableAmexConfigCheckFlag.INSTANCE, null)
                        )
                    )
                }
                // Missing promotion and channel values are reported, then sent in the request as
                // empty strings so the call still goes out.
                val promotionIdentifier = promotionValue ?: ""

                val channelSetting = HeaderPartnerChannelId.INSTANCE
                val channelHeader = channelSetting.key
                val channelValue = appDomainSettingsProvider.getSetting(channelSetting, null)
                if (channelValue.isNullOrBlank()) {
                    ErrorReporter.report(
                        AmexError("Property is empty or missing: $channelHeader", 4),
                        java.lang.Boolean.parseBoolean(
                            appDomainSettingsProvider.getSetting(EnableAmexConfigCheckFlag.INSTANCE, null)
                        )
                    )
                }
                val channelIdentifier = channelValue ?: ""

                // make the call to enroll the user
                val inquiryRequest = InquiryRequest(
                    partnerExternalUserGuid = configSource.getUid(),
                    partnerChannelId = channelIdentifier,
                    promotionIdentifier = promotionIdentifier
                )
                val requestBodyJson = jsonParser.json.encodeToString(inquiryRequest)

                // A new correlation UUID and event token are made for every call, so two enroll
                // attempts never share these ids.
                val inquiryRequestHeaders = mapOf(
                    "Content-type" to "application/json",
                    "Accept" to "application/json",
                    "x-amex-correlation-identifier" to UUID.randomUUID().toString(),
                    "x-amex-event-identifier" to AppFeatureHelper.generateRandomToken()
                )

                val enrollResult = withContext(Dispatchers.IO) {
                    val response = sendEnrollRequest(requestBodyJson, url, inquiryRequestHeaders)
                    parseResult(response)
                }
                // handleResult runs only when a response arrived; an IOException from
                // sendEnrollRequest skips it and goes straight to the catch below.
                handleResult(enrollResult)
                enrollResult
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops; every other
            // exception is only logged.
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    /**
     * Reads the status code and the inquiry body from the response.
     */
    private fun parseResult(response: Response): InquiryResult {
        val responseCode = response.code
        // Only 200 and 202 have their body read; any other status closes the response unread and
        // gives a null body.
        return if (responseCode in SUCCESS_CODES) {
            val inquiry = try {
                val text = response.body?.string() ?: ""
                try {
                    // Text that fails to decode logs a warning and yields a null body, so a
                    // success status with bad JSON still produces a result.
                    jsonParser.json.decodeFromString<InquiryResponse?>(text)
                } catch (e: IllegalArgumentException) {
                    Timber.w(e, "Invalid JSON string: $text")
                    null
                } catch (e: ClassCastException) {
                    Timber.w(e, "Invalid JSON string: $text")
                    null
                }
            } catch (e: SerializationException) {
                Timber.d("Response body:$response")
                Timber.e(e)
                null
            }
            // The amexHttpStatus field in the body overrides the HTTP code when it parses as an
            // integer: HTTP 200 with "400" gives statusCode 400, while a missing or non-numeric
            // field keeps 200.
            InquiryResult(statusCode = inquiry?.amexHttpStatus?.toIntOrNull() ?: response.code, body = inquiry)
        } else {
            response.close()
            InquiryResult(statusCode = response.code, body = null)
        }
    }

    private suspend fun handleResult(enrollResult: InquiryResult) {
        // store the tier and the EMS user when the tier is known
        val content = enrollResult.body?.responseContent
        if (content != null) {
            val tierCode = content.benefitTier
            val tier = if (tierCode != null) {
                // Tier codes are matched after uppercasing with Locale.ROOT, so a lowercase code
                // from the server matches its uppercase entry; an unknown code leaves tier null,
                // and nothing is stored or refreshed.
                AmexTier.entries.firstOrNull { it.code == tierCode.uppercase(Locale.ROOT) }
            } else {
                null
            }
            if (tier != null) {
                preferencesStore.preferences.edit(commit = true) {
                    // The tier is saved as its enum ordinal, so reordering AmexTier entries
                    // changes how values already stored are read back. commit = true writes
                    // synchronously, so the stored tier is already visible when refresh runs.
                    putInt("AMEX_TIER_KEY", tier.ordinal)
                }
                val emsUser = content.emsUserPublicGuid
                preferencesStore.preferences.edit(commit = true) {
                    putString("EMS_USER", emsUser)
                }
                networkGateway.refresh()
            }
        }

        // lock further attempts for these error codes
        val errors = enrollResult.body?.errors
        if (errors != null) {
            // Either error code sets the lock, and every later enroll call then returns at the
            // guard at the top. The lock write uses the default asynchronous apply.
            if (errors.any { it.errorCode == "9203000423" || it.errorCode == "1203000203" }) {
                preferencesStore.preferences.edit {
                    putBoolean("AMEX_LOCKED_KEY", true)
                }
            }
        }

        val statusCode = enrollResult.statusCode
        // Errors are judged on statusCode, which may be the body's amexHttpStatus rather than the
        // HTTP code.
        val error: AmexError? = if (SUCCESS_CODES.contains(statusCode)) {
            null
        } else {
            val body = enrollResult.body
            if (body == null) {
                AmexError(defaultErrorMessage(statusCode, null))
            } else {
                var message = when (statusCode) {
                    400 -> when (body.responseCode) {
                        "9203000400" -> "Invalid request parameters or request format"
                        "9203000404" -> "No data was found for the given criteria"
                        "9203000408" -> "No benefit tier data was found for the given criteria"
                        "9203000410" -> "Invalid card attempted"
                        "9203000423" -> "Random cards attempt pattern found, lock external id"
                        else -> defaultErrorMessage(statusCode, body)
                    }
                    409 -> "The card member is already enrolled"
                    500 -> "System Error"
                    else -> defaultErrorMessage(statusCode, body)
                }
                // Each error's toString is appended on its own line: status 409 with two errors
                // gives the enrolled message, then one line for each error.
                val details = body.errors
                    ?.takeIf { it.isNotEmpty() }
                    ?.joinToString("\n") { it.toString() }
                if (details != null) {
                    message = message + "\n" + details
                }
                AmexError(message)
            }
        }
        if (error != null) {
            ErrorReporter.report(
                error,
                java.lang.Boolean.parseBoolean(
                    appDomainSettingsProvider.getSetting(EnableAmexConfigCheckFlag.INSTANCE, null)
                )
            )
        }
    }

    private suspend fun sendEnrollRequest(
        body: String,
        url: URL,
        headers: Map<String, String>
    ): Response {
        val requestBody = body.toRequestBody()

        val request = Request.Builder()
            .post(requestBody)
            .url(url)
            .headers(headers.toHeaders())
            .build()
        val call = httpClient.newCall(request)

        // The call runs on OkHttp's own threads, and the coroutine resumes from its callback;
        // cancelling the coroutine cancels the HTTP call. The returned Response is left open for
        // the caller, and parseResult closes it on both paths.
        return suspendCancellableCoroutine { cont ->
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    cont.resume(response)
                }
            })
            cont.invokeOnCancellation {
                call.cancel()
            }
        }
    }

    companion object {
        /**
         * These two codes decide both whether the body is parsed and whether an error is reported.
         */
        private val SUCCESS_CODES = listOf(200, 202)
    }

}
