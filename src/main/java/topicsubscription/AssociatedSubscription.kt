/*
 * Holds, for kotlinx.serialization, a topic id, associated topic ids, an `or` string, and any-of
 * and all-of topic id lists. The SerialName values fix the JSON keys and the type name, and every
 * field defaults to null so absent keys still decode.
 */
package topicsubscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.synotec.source.feature.topic.subscription.settings.AssociatedSubscription")
data class AssociatedSubscription(
    /**
     * topic id that should be subscribed
     */
    @SerialName("topic_id_to_subscribe")
    val topicIdToSubscribe: String? = null,
    @SerialName("associated_topic_ids_when_subscribed")
    val associatedTopicIds: List<String>? = null,
    @SerialName("or")
    val optionalValues: String? = null,
    @SerialName("when_subscribed_to_any_of")
    val whenSubscribedToAnyOf: List<String>? = null,
    @SerialName("when_subscribed_to_all_of")
    val whenSubscribedToAllOf: List<String>? = null
)
