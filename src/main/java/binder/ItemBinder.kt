package binder

import com.synotec.source.databinding.ItemSubscriptionTopicBinding
import topicsubscription.TopicSwitch

/** Shows a row's content in its views; [kind] 1 is a topic row (its title and switch). */
class ItemBinder(private val kind: Int) : (ItemSubscriptionTopicBinding, TopicSwitch) -> Unit {
    override fun invoke(binding: ItemSubscriptionTopicBinding, topic: TopicSwitch) {
        if (kind != 1) return
        binding.title.text = topic.item.title
        binding.topicSwitch.setOnCheckedChangeListener(null)
        binding.topicSwitch.isChecked = topic.enabled
    }
}
