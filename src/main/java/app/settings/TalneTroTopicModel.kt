/*
 * Serializable model with a status and a topic id list read from the hidden_topic_ids field, under
 * a fixed serial name.
 */
package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.synotec.core.cms.constants.TalneTroBannerSetting.PulseSubscriptions.TalneTroTopicModel")
public data class TalneTroTopicModel(
	public val status: String,
	@SerialName("hidden_topic_ids")
	public val topicsList: List<String>
)
