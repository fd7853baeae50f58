/*
 * Shows the mixed menu's rows in a RecyclerView, with ListAdapter diffing each new list.
 * getItemViewType maps a row's class to a number, and onCreateViewHolder inflates the matching
 * binding and paints it once with the palette and font. onBindViewHolder then fills that binding
 * and wires the row's taps. Closed HTML headers are remembered by id in dismissed, and submitList
 * removes them from this list and every later one. Rows of any unlisted class fall back to view
 * type 0, the rich-content page holder.
 */
package mixedadapter

import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feed.header.HtmlHeaderViewHolder
import app.feed.header.TopicSwitchHeaderViewHolder
import app.header.items.HeaderTopicSwitchItem
import androidx.compose.ui.platform.ComposeView
import com.synotec.source.databinding.ItemHeaderTopicSwitchBinding
import topics.ui.TopicSwitchContent
import app.feed.header.ImageHeaderViewHolder
import app.feed.header.TextHeaderViewHolder
import app.header.items.HeaderHtmlItem
import app.header.items.HeaderImageItem
import app.header.items.HeaderItem
import app.header.items.HeaderTextItem
import app.richcontent.RichContentPageItem
import app.richcontent.RichContentPageViewHolder
import app.richcontent2.Painter
import app.theme.AegColorRole
import app.ui.Identifiable
import app.view.CollapsedPageViewHolder
import app.view.CollapsedUrlViewHolder
import coil.load
import com.synotec.source.R
import com.synotec.source.databinding.ItemBrochureBinding
import com.synotec.source.databinding.ItemCollapsedPageBinding
import com.synotec.source.databinding.ItemCollapsedUrlBinding
import com.synotec.source.databinding.ItemHeaderHtmlBinding
import com.synotec.source.databinding.ItemHeaderImageBinding
import com.synotec.source.databinding.ItemHeaderTextBinding
import com.synotec.source.databinding.ItemLiveNowBinding
import com.synotec.source.databinding.ItemRichContentPageBinding
import pages.PageItem
import pages.UrlItem
import android.net.Uri
import app.core.Dispatcher
import app.fontscale.FontsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import mixedmenu.BrochureItem
import mixedmenu.CampaignItem
import mixedmenu.LiveNowItem
import theme.AegColorPalette
import webclient.LocalWebClientFactory

/**
 * The mixed menu's rows, in [fontsProvider]'s font: rich-content pages, headings, collapsed pages that open and close on a tap,
 * links (opened through [localWebClientFactory], as `internal://<id>`), image headers, web tiles (HTML in a web view whose links go
 * to [localWebClientFactory]'s client, loading progress to [onWebPageProgressChange], closable), topic switches ([TopicSwitchContent]), brochures ([onClickBrochure]),
 * campaigns ([onClickCampaign]) and live-now rows ([onClickLiveNow]). Each tap on a link, brochure, campaign or live row is logged
 * to [analyticsManager] as a content selection (its title and id).
 */
class MixedMenuAdapter(
    private val localWebClientFactory: LocalWebClientFactory,
    private val palette: AegColorPalette,
    private val paletteViewPainter: Painter,
    private val fontsProvider: FontsProvider,
    private val onClickBrochure: (BrochureItem) -> Unit,
    private val onClickCampaign: (CampaignItem) -> Unit,
    private val onWebPageProgressChange: (Int) -> Unit,
    private val onClickLiveNow: (String) -> Unit,
    private val analyticsManager: Dispatcher,
) : ListAdapter<Identifiable, RecyclerView.ViewHolder>(Diff) {
    /** The closed header rows: they stay out of every later list. */
    private val dismissed = HashSet<Int>()

    /**
     * Only HeaderItem rows are filtered, so with dismissed = {7} a header with id 7 is dropped
     * while a PageItem with id 7 stays. A null list passes through as null.
     */
    override fun submitList(list: List<Identifiable>?) = super.submitList(list?.filterNot { it is HeaderItem && it.id in dismissed })

    /**
     * The row id is sent as text, so id 42 is logged as "42" next to the title.
     */
    private fun logClick(title: String, id: Int) = analyticsManager.firebaseAnalytics
        .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsManager.buildEventBundle(title, id.toString()))

    private object Diff : DiffUtil.ItemCallback<Identifiable>() {
        // Both class and id must match, so a PageItem 5 and a UrlItem 5 count as different rows.
        override fun areItemsTheSame(oldItem: Identifiable, newItem: Identifiable) =
            oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
        // Relies on the rows' equals, so a row whose fields changed under the same class and id is
        // rebound in place.
        override fun areContentsTheSame(oldItem: Identifiable, newItem: Identifiable) = oldItem == newItem
    }

    /**
     * These numbers must match the branches of onCreateViewHolder. Brochures and campaigns share 5
     * because both bind ItemBrochureBinding.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is PageItem -> 1
        is UrlItem -> 2
        is HeaderTextItem -> 3
        is HeaderHtmlItem -> 4
        is BrochureItem, is CampaignItem -> 5
        is LiveNowItem -> 6
        is HeaderImageItem -> 7
        is HeaderTopicSwitchItem -> 8
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each number picks the holder that onBindViewHolder later casts to, so a mismatch would
        // fail with a ClassCastException at bind time.
        val holder = when (viewType) {
            1 -> CollapsedPageViewHolder(ItemCollapsedPageBinding.inflate(inflater, parent, false))
            2 -> CollapsedUrlViewHolder(ItemCollapsedUrlBinding.inflate(inflater, parent, false))
            3 -> TextHeaderViewHolder(ItemHeaderTextBinding.inflate(inflater, parent, false))
            4 -> HtmlHeaderViewHolder(ItemHeaderHtmlBinding.inflate(inflater, parent, false))
            // Brochure, campaign and live-now rows need no holder logic of their own, so the
            // generic Holder just keeps their binding.
            5 -> Holder(ItemBrochureBinding.inflate(inflater, parent, false))
            6 -> Holder(ItemLiveNowBinding.inflate(inflater, parent, false))
            7 -> ImageHeaderViewHolder(ItemHeaderImageBinding.inflate(inflater, parent, false))
            8 -> TopicSwitchHeaderViewHolder(ItemHeaderTopicSwitchBinding.inflate(inflater, parent, false))
            else -> RichContentPageViewHolder(ItemRichContentPageBinding.inflate(inflater, parent, false))
        }
        // Palette and font are applied once per created view rather than per bind, so recycled
        // views keep them.
        paletteViewPainter.apply(holder.itemView)
        Painter.applyFont(holder.itemView, fontsProvider.getFont())
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The font colour is read on every bind and used for page titles and rich-content text.
        val font = palette.getColor(AegColorRole.Font)
        when (val row = getItem(position)) {
            is PageItem -> (holder as CollapsedPageViewHolder).binding.run {
                title.text = row.title
                title.setTextColor(font)
                content.text = HtmlCompat.fromHtml(row.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                content.isVisible = row.isExpanded
                // The header first shows the row's current expanded state. A tap then calls the
                // same helper with the opposite state.
                CollapsedPageViewHolder.applyExpandedState(this, row, row.isExpanded)
                root.setOnClickListener {
                    CollapsedPageViewHolder.applyExpandedState(this, row, !row.isExpanded)
                    // Visibility is read again from row.isExpanded after the toggle call, so it
                    // follows whatever state that call leaves on the row.
                    content.isVisible = row.isExpanded
                }
            }
            is UrlItem -> (holder as CollapsedUrlViewHolder).binding.title.run {
                text = row.title
                setOnClickListener {
                    logClick(row.title, row.id)
                    localWebClientFactory.openLink(Uri.parse("internal://${row.id}"))
                }
            }
            is HeaderTextItem -> (holder as TextHeaderViewHolder).bind(row, paletteViewPainter)
            is HeaderHtmlItem -> {
                (holder as HtmlHeaderViewHolder).bind(row, paletteViewPainter, localWebClientFactory.createClient()) { header ->
                    dismissed += header.id
                    // Resubmitting the current list passes through submitList's filter, which
                    // removes the header just added to dismissed.
                    submitList(currentList)
                }
                // A new chrome client replaces the old one on every bind, forwarding the page's 0
                // to 100 loading progress.
                holder.itemView.findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) = onWebPageProgressChange(newProgress)
                }
            }
            is HeaderImageItem -> (holder as ImageHeaderViewHolder).bind(row, paletteViewPainter)
            is HeaderTopicSwitchItem -> holder.itemView.findViewById<ComposeView>(R.id.switchContainer).setContent { TopicSwitchContent(row) }
            is BrochureItem -> ((holder as Holder<*>).binding as ItemBrochureBinding).run {
                title.text = row.title
                // With no imageUrl nothing is loaded. Otherwise the placeholder shows while
                // loading and again if the load fails.
                row.imageUrl?.let { cover.load(it) { placeholder(R.drawable.placeholder_icon); error(R.drawable.placeholder_icon) } }
                root.setOnClickListener { logClick(row.title, row.id); onClickBrochure(row) }
            }
            is CampaignItem -> ((holder as Holder<*>).binding as ItemBrochureBinding).run {
                title.text = row.title
                row.imageUrl?.let { cover.load(it) { placeholder(R.drawable.placeholder_icon); error(R.drawable.placeholder_icon) } }
                root.setOnClickListener { logClick(row.title, row.id); onClickCampaign(row) }
            }
            is LiveNowItem -> ((holder as Holder<*>).binding as ItemLiveNowBinding).run {
                title.text = row.title
                subtitle.text = row.subtitle
                // The subtitle is hidden when it is null or empty.
                subtitle.isVisible = !row.subtitle.isNullOrEmpty()
                // Only the row's link string reaches the callback, after the tap is logged.
                root.setOnClickListener { logClick(row.title, row.id); onClickLiveNow(row.link) }
            }
            is RichContentPageItem -> (holder as RichContentPageViewHolder).binding.run {
                title.text = row.name
                content.text = HtmlCompat.fromHtml(row.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                content.setTextColor(font)
            }
        }
    }

    /**
     * Exposes the binding so onBindViewHolder can cast it back to the concrete binding type its
     * view type inflated.
     */
    private class Holder<B : androidx.viewbinding.ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
}
