/*
 * Turns a remote topic list into consent updates based on the stored Pulse registration flag. The
 * flag is read once, then the JSON named by PulseSubscriptions is fetched through adsProvider and
 * decoded into TalneTroTopicModel entries. Each topic is mapped to the flag or its negation and
 * handed to consentRepository.updateConsents. A fetch error, blank text or undecodable JSON ends
 * the sync without touching consents.
 */
package app.pulse.sync

import app.settings.TalneTroTopicModel
import app.settings.PulseSubscriptions

import app.data.KeywordNormalizer

import com.synotec.core.cms.exceptions.AegInvalidPropertyException

import datastore.NotificationFlagKey

import json.JsonParser

import consent.ConsentRepository

import javax.inject.Inject

import flows.MappedFlow

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.SerializationException

import timber.log.Timber

class TalneTroSync @Inject constructor(
    private val talneTroDataStore: NotificationFlagKey,
    private val jsonParser: JsonParser,
    private val consentRepository: ConsentRepository,
    private val adsProvider: KeywordNormalizer
) {
    /**
     * A flow that ends without emitting, or emits null, counts as not registered.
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
            Timber.e(
                AegInvalidPropertyException(
                    "Domain Setting " +
                            domainSetting.name + " JSON is invalid. Error: " +
                            ex.message
                )
            )
            null
        }
        if (remoteJson.isNullOrBlank()) return
        // Decode JSON into List<TalneTroTopicModel>
        @Suppress("TooGenericExceptionCaught")
        val decodedJson = try {
            // The nullable serializer lets a literal JSON null decode to null, which the elvis
            // turns into an early return; malformed text raises SerializationException, a subclass
            // of IllegalArgumentException, so the first catch handles it.
            jsonParser.json.decodeFromString(
                ListSerializer(
                    TalneTroTopicModel.serializer()
                ).nullable,
                remoteJson
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Invalid JSON string: $remoteJson")
            null
        } catch (e: ClassCastException) {
            Timber.e(e, "Invalid JSON string: $remoteJson")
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
        // Runs after the registered pass, so a topic listed under both statuses keeps the negated
        // flag; only the first entry of each status is read. Example: flag true, A registered, B
        // not registered gives {A=true, B=false}.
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
