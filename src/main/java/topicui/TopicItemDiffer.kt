package topicui

import androidx.recyclerview.widget.DiffUtil
import topicsubscription.TopicSwitch

/** Topic rows are the same row when their topic item is; their content when the switch also matches. */
object TopicItemDiffer : DiffUtil.ItemCallback<TopicSwitch>() {
    override fun areItemsTheSame(oldItem: TopicSwitch, newItem: TopicSwitch) = oldItem.item.id == newItem.item.id

    override fun areContentsTheSame(oldItem: TopicSwitch, newItem: TopicSwitch) = oldItem == newItem
}
