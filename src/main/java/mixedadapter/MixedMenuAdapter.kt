package mixedadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feed.header.TextHeaderViewHolder
import app.header.items.HeaderTextItem
import app.richcontent.RichContentPageItem
import app.richcontent.RichContentPageViewHolder
import app.richcontent2.Painter
import app.theme.AegColorRole
import app.ui.Identifiable
import app.view.CollapsedPageViewHolder
import app.view.CollapsedUrlViewHolder
import com.synotec.source.databinding.ItemCollapsedPageBinding
import com.synotec.source.databinding.ItemCollapsedUrlBinding
import com.synotec.source.databinding.ItemHeaderTextBinding
import com.synotec.source.databinding.ItemRichContentPageBinding
import pages.PageItem
import pages.UrlItem
import theme.AegColorPalette

/** The mixed menu's rows: rich-content pages, headings, collapsed pages that open on a tap ([onClickPage]), links ([onClickUrl]). */
class MixedMenuAdapter(
    private val palette: AegColorPalette,
    private val paletteViewPainter: Painter,
    private val onClickPage: (PageItem) -> Unit,
    private val onClickUrl: (UrlItem) -> Unit,
) : ListAdapter<Identifiable, RecyclerView.ViewHolder>(Diff) {

    private object Diff : DiffUtil.ItemCallback<Identifiable>() {
        override fun areItemsTheSame(oldItem: Identifiable, newItem: Identifiable) =
            oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Identifiable, newItem: Identifiable) = oldItem == newItem
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is PageItem -> 1
        is UrlItem -> 2
        is HeaderTextItem -> 3
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            1 -> CollapsedPageViewHolder(ItemCollapsedPageBinding.inflate(inflater, parent, false))
            2 -> CollapsedUrlViewHolder(ItemCollapsedUrlBinding.inflate(inflater, parent, false))
            3 -> TextHeaderViewHolder(ItemHeaderTextBinding.inflate(inflater, parent, false))
            else -> RichContentPageViewHolder(ItemRichContentPageBinding.inflate(inflater, parent, false))
        }
        paletteViewPainter.apply(holder.itemView)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val font = palette.getColor(AegColorRole.Font)
        when (val row = getItem(position)) {
            is PageItem -> (holder as CollapsedPageViewHolder).binding.run {
                title.text = row.title
                title.setTextColor(font)
                content.text = HtmlCompat.fromHtml(row.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                content.isVisible = row.isExpanded
                CollapsedPageViewHolder.applyExpandedState(this, row, row.isExpanded)
                root.setOnClickListener { onClickPage(row) }
            }
            is UrlItem -> (holder as CollapsedUrlViewHolder).binding.title.run {
                text = row.title
                setOnClickListener { onClickUrl(row) }
            }
            is HeaderTextItem -> (holder as TextHeaderViewHolder).bind(row, paletteViewPainter)
            is RichContentPageItem -> (holder as RichContentPageViewHolder).binding.run {
                title.text = row.name
                content.text = HtmlCompat.fromHtml(row.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                content.setTextColor(font)
            }
        }
    }
}
