/*
 * A RecyclerView list adapter for inbox messages. The diff callback decides which rows change when
 * a new list is submitted. The inflater function builds each row's binding without attaching it to
 * the parent, and the binder function fills that binding from the message.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.synotec.source.databinding.ItemNotificationInboxBinding

/** The inbox's rows: each message is bound by [binder] to a row made by [inflater]. */
class InboxAdapter(
    diff: DiffUtil.ItemCallback<Any>,
    private val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemNotificationInboxBinding,
    private val binder: (Any?, Any?) -> Any,
) : ListAdapter<Any, InboxAdapter.Holder>(diff) {

    class Holder(val binding: ItemNotificationInboxBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * The binder's return value is ignored.
         */
        binder(getItem(position), holder.binding)
    }
}
