package mixedmenu

import app.menu.MenuItem2
import items.SearchableItem

/** A brochure row: its cover and title; a tap opens its document [url]. */
data class BrochureItem(override val id: Int, val title: String, val url: String, val imageUrl: String?) : MenuItem2, SearchableItem {
    override val searchText get() = title
}

/** A live-now row: what is on now; a tap opens its [link]. */
data class LiveNowItem(override val id: Int, val title: String, val subtitle: String?, val link: String) : MenuItem2, SearchableItem {
    override val searchText get() = title
}

/** A campaign row: its picture and title; a tap opens its [url]. */
data class CampaignItem(override val id: Int, val title: String, val url: String, val imageUrl: String?) : MenuItem2, SearchableItem {
    override val searchText get() = title
}

/** An action of the mixed menu screen: the link's anchor, the row (a collapsed page) it opens. */
data class AnchorAction(val id: Int)

/** Actions of the mixed menu screen: the item to show, and loading it again. */
data class LoadItem(val item: com.synotec.presents.data.model.Item)
data object Refresh
