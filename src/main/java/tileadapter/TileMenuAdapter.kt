/*
 * Binds the tile menu's entries to a RecyclerView grid: tiles, group headers, web (HTML) headers,
 * or a single placeholder when the menu is empty. setItems swaps in a new list and hands that same
 * list to the grid's TileGridLayoutManager, so both read identical entries. The layout resource id
 * doubles as the view type. onBindViewHolder branches on the entry's class, and a web header can
 * remove itself from the shared list when it is closed.
 */
package tileadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.header.HtmlHeaderViewHolder
import app.header.items.HeaderHtmlItem
import app.menu.MenuItem2
import coil.load
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.databinding.ItemHeaderHtmlBinding
import com.synotec.source.feature.menu.tile.TileGridLayoutManager
import common.PaletteViewPainter

/** The app's font painter, for the web tiles' rows. */
@dagger.hilt.EntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
interface TilePainterEntryPoint {
    /**
     * Lets code outside Hilt injection fetch the font painter from the application's singleton
     * component.
     */
    fun painter(): app.richcontent2.Painter
}

/**
 * Looks the painter up on every call, through the view's application context.
 */
private fun painter(view: View) =
    dagger.hilt.android.EntryPointAccessors.fromApplication(view.context.applicationContext, TilePainterEntryPoint::class.java).painter()

/** A tile: one item of the menu. */
data class TileEntry(val item: Item) : MenuItem2 {
    // The tile's id is its item's id, so two tiles for the same item share an id.
    override val id: Int get() = item.id

    /** The tile's title colour ("TileTitleColor"), or null. */
    val textColor: String? get() = item.extraProperties[app.settings.TileTitleColor.key]
}

/** A header above a group of tiles. */
data class TileHeader(override val id: Int, val title: String) : MenuItem2

/** Shown in place of the tiles when the menu has none. */
object TilePlaceholder : MenuItem2 {
    override val id: Int = -1
}

/**
 * The tile menu's grid: tiles (image and title) open their item, headers fold the groups, web tiles show their HTML
 * through [localWebClient] (loading progress to [onWebPageProgressChange]; a closable one leaves the grid when closed).
 */
class TileMenuAdapter(
    private val paletteViewPainter: PaletteViewPainter,
    private val localWebClient: WebViewClient,
    private val onClickItem: (Item) -> Unit,
    private val onHeaderClick: (() -> Unit)?,
    private val onWebPageProgressChange: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept mutable because closing a web header removes it in place; the layout manager holds this
     * same list object.
     */
    private var items: MutableList<MenuItem2> = mutableListOf()
    /**
     * Stays null until the adapter is attached, so a setItems call before that leaves the layout
     * manager's list untouched.
     */
    private var grid: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        grid = recyclerView
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun setItems(tiles: List<MenuItem2>) {
        // An empty input becomes one TilePlaceholder, so the count is at least 1 afterwards;
        // toMutableList copies, so later removals never touch the caller's list.
        items = tiles.ifEmpty { listOf(TilePlaceholder) }.toMutableList()
        // The grid's span lookup reads the same entries.
        (grid?.layoutManager as? TileGridLayoutManager)?.tileGridMenuItem?.menuItems = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the layout id itself, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TileEntry -> R.layout.item_tile
        is TileHeader -> R.layout.item_tile_header
        is HeaderHtmlItem -> R.layout.item_header_html
        else -> R.layout.item_tile_placeholder
    }

    /**
     * Every layout except the HTML header gets a bare holder; its views are found by id when
     * bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.item_header_html) HtmlHeaderViewHolder(ItemHeaderHtmlBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val entry = items[position]) {
            is TileEntry -> {
                view.findViewById<TextView>(R.id.tileTitle).text = entry.item.title
                // A blank URL becomes null, so Coil loads nothing and the placeholder colour shows
                // instead.
                view.findViewById<ImageView>(R.id.tileImage).load(entry.item.imageUrl.ifBlank { null }) {
                    placeholder(R.color.aeg_tile_placeholder)
                    error(R.color.aeg_tile_placeholder)
                }
                // The listener is set again on each bind, because recycled holders keep the
                // previous entry's listener.
                view.setOnClickListener { onClickItem(entry.item) }
            }
            is TileHeader -> {
                (view as TextView).text = entry.title
                // With no header handler this passes null, clearing any listener left from an
                // earlier bind.
                view.setOnClickListener(onHeaderClick?.let { click -> View.OnClickListener { click() } })
            }
            is HeaderHtmlItem -> {
                (holder as HtmlHeaderViewHolder).bind(entry, painter(view), localWebClient) { closed ->
                    items.indexOf(closed).takeIf { it >= 0 }?.let { items.removeAt(it); notifyItemRemoved(it) }
                }
                // A fresh chrome client on each bind forwards this web view's loading progress (0
                // to 100) to the screen.
                view.findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) = onWebPageProgressChange(newProgress)
                }
            }
            else -> paletteViewPainter.paint(view)
        }
    }
}
