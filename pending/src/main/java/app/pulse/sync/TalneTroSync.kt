package app.pulse.sync

import app.settings.TalneTroTopicModel
import app.settings.PulseSubscriptions

import app.data.KeywordNormalizer

import com.synotec.core.cms.exceptions.AegInvalidPropertyException

import datastore.NotificationFlagKey

import json.JsonParser

import consent.ConsentRepository

import flows.MappedFlow

import android.support.v4.media.session.a_2

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.SerializationException

import ng.c_2

class TalneTroSync(
    private val talneTroDataStore: NotificationFlagKey,
    private val jsonParser: JsonParser,
    private val consentRepository: ConsentRepository,
    private val adsProvider: KeywordNormalizer
) {
    /**
     * Maps the stored registration flag onto consent topics. A missing stored value counts as not
     * registered. Only the first entry with each status is used.
     */
    suspend fun syncPulseRegistrations() {
        // Read the stored Pulse registration state
        val isRegistered = MappedFlow(
            7,
            talneTroDataStore.dataStore.data,
            talneTroDataStore
        )
            .firstOrNull() ?: false
        // Get PulseSubscription remoteJson
        val domainSetting = PulseSubscriptions
        val remoteJson = try {
            adsProvider.normalize(domainSetting.name)
        } catch (ex: SerializationException) {
            c_2.a.e(
                AegInvalidPropertyException(
                    "Domain Setting " +
                            domainSetting.name + " JSON is invalid. JSON value: " +
                            adsProvider.normalize(domainSetting.name)
                )
            )
            null
        }
        // Null, blank or unreadable settings leave the consents unchanged.
        if (remoteJson.isNullOrBlank()) return
        // Decode JSON into List<TalneTroTopicModel>
        @Suppress("TooGenericExceptionCaught")
        val decodedJson = try {
            // Decoding failures are logged and end the sync without updating anything.
            jsonParser.json.b(
                a_2.E(
                    Jf.d_2(TalneTroTopicModel.serializer(), 0)
                ),
                remoteJson
            )
        } catch (e: IllegalArgumentException) {
            c_2.a.f(e, "Invalid JSON string: $remoteJson")
            null
        } catch (e: ClassCastException) {
            c_2.a.f(e, "Invalid JSON string: $remoteJson")
            null
        } ?: return
        // Generate Topic-Boolean map
        val topics = mutableMapOf<String, Boolean>()
        decodedJson
            .find { it.status == "PulseRegistered" }
            ?.topicsList
            ?.forEach {
                topics[it] = isRegistered
            }
        // This runs second, so a topic listed under both statuses gets !isRegistered. For example,
        // with isRegistered true, that topic ends up false.
        decodedJson
            .find { it.status == "PulseNotRegistered" }
            ?.topicsList
            ?.forEach {
                topics[it] = !isRegistered
            }
        // Update ConsentStore
        consentRepository.updateConsents(topics)
    }
}
