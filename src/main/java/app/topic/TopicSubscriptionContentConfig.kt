/*
 * The serializable shape of an item's topic subscription content setting, read from JSON under the
 * key names held by these constants. Its explicit SerialName fixes the class's serial name
 * regardless of its package.
 */
package app.topic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

const val TopicSubscriptionContentConfig_Visibility = "Visibility"
const val TopicSubscriptionContentConfig_SubscriptionStatus = "SubscriptionStatus"
const val TopicSubscriptionContentConfig_Topic = "TopicId"

@Serializable
@SerialName("com.synotec.source.core.utils.TopicSubscriptionContentConfig")
data class TopicSubscriptionContentConfig(
    @SerialName(TopicSubscriptionContentConfig_Visibility)
    val visibility: Boolean,
    @SerialName(TopicSubscriptionContentConfig_SubscriptionStatus)
    val subscriptionStatus: Boolean,
    @SerialName(TopicSubscriptionContentConfig_Topic)
    val topicId: String,
)
