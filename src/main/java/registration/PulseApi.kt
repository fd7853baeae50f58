/*
 * Registers a wristband with four JSON calls in a fixed order, each built, sent and decoded by
 * call. The auth code's grant and redirect URI are exchanged for the token, which authorizes the
 * report and registration calls; the auth code's owner id also goes into the registration. Any
 * failing step throws and stops the chain.
 */
package registration

import android.content.Context
import app.pulse.RegistrationForm
import com.synotec.source.R
import com.synotec.source.feature.wristband.pulse.TalneTroException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import serialization.JsonProvider
import wristband.pulse.response.GetAccessTokenResponseSerializer
import wristband.pulse.response.GetAuthCodeResponseSerializer
import wristband.pulse.response.GetReportsRegistrantsResponseSerializer
import wristband.pulse.response.PulseErrorResponseSerializer
import wristband.pulse.response.RegistrationResponseSerializer

/**
 * The wristband registration (Pulse) API at the `pulse_api_base_url` setting: an auth code for the
 * event's client, an access token for it, the event's registrant report, then the registration.
 * A failed call throws [TalneTroException] with the API's error text and HTTP status.
 */
@Singleton
class PulseApi @Inject constructor(@ApplicationContext context: Context, private val jsonProvider: JsonProvider) {
    /**
     * Trimming the trailing slash keeps the base plus a path such as /oauth/token from holding a
     * double slash.
     */
    private val baseUrl = context.getString(R.string.pulse_api_base_url).trimEnd('/')
    private val client = OkHttpClient()

    suspend fun register(form: RegistrationForm, eventId: String, clientId: String) {
        val authCode = call("/oauth/authorize", null, GetAuthCodeResponseSerializer,
            buildJsonObject { put("client_id", clientId); put("event_id", eventId) }.toString()).payload
        val token = call("/oauth/token", null, GetAccessTokenResponseSerializer, buildJsonObject {
            put("authorization_grant", authCode.authGrant); put("redirect_uri", authCode.redirectUri)
        }.toString()).payload.accessToken
        // A wristband already in the event's report is not registered twice.
        val report = call("/reports/registrants?event_id=$eventId", token, GetReportsRegistrantsResponseSerializer, null).payload
        // The check compares the trimmed code, ignoring case, with each registrant's wristband
        // number as stored.
        if (report.registrants.any { it.wristbandNumber.equals(form.registrationCode.trim(), ignoreCase = true) }) {
            // 409 is HTTP's conflict status, which RegistrationViewModel maps to
            // PulseFailReason.Wristband.
            throw TalneTroException("This wristband is already registered.", 409)
        }
        val result = call("/registrations", token, RegistrationResponseSerializer, buildJsonObject {
            put("event_id", eventId); put("v_owner_id", authCode.ownerId)
            put("registration_code", form.registrationCode.trim())
            put("first_name", form.firstName.trim()); put("last_name", form.lastName.trim())
            put("email", form.email.trim()); put("phone", form.phone); put("birth_year", form.birthYear.trim())
            put("loyalty_id", form.loyaltyId); put("marketing_opt_in", form.marketingAccepted)
        }.toString())
        // A reply whose payload reports no success still throws, with no message and status 200,
        // which the view model treats as a service failure.
        if (!result.payload.success) throw TalneTroException(null, 200)
    }

    private fun <T> call(path: String, token: String?, serializer: KSerializer<T>, body: String?): T {
        val request = Request.Builder().url(baseUrl + path).apply {
            // Only the report and registration calls pass a token; the two oauth calls go without
            // Authorization.
            if (token != null) header("Authorization", "Bearer $token")
            // Without a body the request stays a GET, as for the report; with one it is a JSON
            // POST.
            if (body != null) post(body.toRequestBody("application/json".toMediaType()))
        }.build()
        client.newCall(request).execute().use { response ->
            val text = response.body.string()
            if (response.isSuccessful) return try {
                jsonProvider.json.decodeFromString(serializer, text)
            } catch (e: SerializationException) {
                // A 2xx reply that fails to decode throws with no message and the reply's real
                // status.
                throw TalneTroException(null, response.code)
            }
            // The error text is taken only if the body decodes as a Pulse error; otherwise the
            // message is null.
            val message = runCatching { jsonProvider.json.decodeFromString(PulseErrorResponseSerializer, text).error.errorText }.getOrNull()
            throw TalneTroException(message, response.code)
        }
    }
}
