package events

import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import topicsubscription.TopicSwitch

/** A row's user events; [kind] 1: a topic switch turned on or off goes to the topic screen's view model. */
class ItemEventHandler(private val kind: Int, private val fragment: TopicSubscriptionFragment) : (TopicSwitch, Boolean) -> Unit {
    override fun invoke(topic: TopicSwitch, enabled: Boolean) {
        if (kind == 1) fragment.subscriptionViewModel.onToggle(topic, enabled)
    }
}
