package lineupadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import adapterconfig.LineupAdapterConfig
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.common.ui.FastScrollerAdapter
import itemviews.LineupItemViewFactory

/** A line-up row: an artist under its section [letter], or the message that the search found nothing. */
sealed class LineupRow {
    data class Artist(
        val item: Item,
        val letter: String,
        val firstOfLetter: Boolean,
        val favorite: Boolean,
        val onFavorite: (Boolean) -> Unit,
    ) : LineupRow() {
        override fun equals(other: Any?) = other is Artist && other.item == item && other.letter == letter &&
            other.firstOfLetter == firstOfLetter && other.favorite == favorite
        override fun hashCode() = item.id
    }

    object NoResult : LineupRow()
}

object LineupDiffCallback : DiffUtil.ItemCallback<LineupRow>() {
    override fun areItemsTheSame(oldItem: LineupRow, newItem: LineupRow) =
        oldItem === newItem || oldItem is LineupRow.Artist && newItem is LineupRow.Artist && oldItem.item.id == newItem.item.id

    override fun areContentsTheSame(oldItem: LineupRow, newItem: LineupRow) = oldItem == newItem
}

/** The line-up list; each row's section letter feeds the fast scroller. */
class LineupListAdapter(
    diffCallback: DiffUtil.ItemCallback<LineupRow>,
    private val config: LineupAdapterConfig,
    private val viewFactory: LineupItemViewFactory,
) : ListAdapter<LineupRow, RecyclerView.ViewHolder>(diffCallback), FastScrollerAdapter {

    override fun sectionAt(position: Int): String? = (getItem(position) as? LineupRow.Artist)?.letter

    override fun getItemViewType(position: Int) = if (getItem(position) is LineupRow.Artist) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewFactory.create(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewFactory.bind(holder, getItem(position), config)
    }
}
