package listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.subscription.SubscriptionTopicBindingInflater
import com.synotec.source.databinding.ItemSubscriptionTopicBinding
import topicsubscription.TopicSwitch

/** The topic rows: [binder] shows a row, [onToggle] gets its switch changes. */
class TopicItemsAdapter(
    differ: DiffUtil.ItemCallback<TopicSwitch>,
    private val binder: (ItemSubscriptionTopicBinding, TopicSwitch) -> Unit,
    private val onToggle: (TopicSwitch, Boolean) -> Unit,
) : ListAdapter<TopicSwitch, TopicItemsAdapter.Holder>(differ) {

    class Holder(val binding: ItemSubscriptionTopicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(SubscriptionTopicBindingInflater(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val topic = getItem(position)
        binder(holder.binding, topic)
        holder.binding.topicSwitch.setOnCheckedChangeListener { _, checked -> onToggle(topic, checked) }
    }
}
