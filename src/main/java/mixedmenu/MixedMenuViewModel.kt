package mixedmenu

import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Editable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.dispatch.ItemUtils
import app.core.dispatch.TaskDispatcher
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.features.FeatureFlags
import app.header.items.HeaderTextItem
import app.menu.CollapsedListItem
import app.menu.MenuItem2
import app.menu.RichContentMenuItem
import app.navigation.Navigator
import app.navigation.request.BrowserDestination
import app.richcontent.RichContentPageItem
import app.search.ItemFilter
import groups.DefaultItemGroup
import app.settings.DisablePullDownRefresh
import app.settings.LayoutKeys
import app.settings.LiveStatusSetting
import app.settings.MenuTypeSetting
import app.ui.Identifiable
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pages.PageItem
import pages.UrlItem

/**
 * The mixed menu's rows, from the item's children: pages as rich-content pages, collapsed-list menus as their
 * title and pages (collapsed until tapped) and links, url items as link rows. A collapsed-list menu opened itself shows its
 * children collapsed. Header items become the rows [TaskDispatcher.buildItemContent] makes of them (headings, images, topic
 * switches or web tiles), brochures and campaigns their rows, and live events a live-now row while their `LiveStatus` is `live_now`.
 * The search ([ItemFilter]) keeps the rows whose title holds every word of the search text. Once loaded, the screen's
 * state ([uiState]) carries the rows, a failed load (and whether the device is offline), the anchor's scroll position
 * and whether pull to refresh is on (unless the app's `DisablePullDownRefresh` is set).
 */
@HiltViewModel
class MixedMenuViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val itemQueries: ItemQueries,
    private val navigator: Navigator,
    @Named("headers") private val headers: TaskDispatcher,
    private val settings: KeywordNormalizer,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    private var menu: Item? = savedStateHandle.get<Item>("item")
    private var all: List<Identifiable> = emptyList()
    private var query = ""
    private val rows = MutableStateFlow<List<Identifiable>>(emptyList())
    val items: StateFlow<List<Identifiable>> = rows
    private val state = MutableStateFlow<MixedMenuUiState?>(null)

    /** The screen's state (HandlerDispatcher kind 10 shows it), from the first load on. */
    val uiState: Flow<MixedMenuUiState> = state.filterNotNull()
    private var loaded = false
    private var failed = false

    fun reload() {
        menu?.let(::refresh)
    }

    fun refresh(item: Item) {
        menu = item
        viewModelScope.launch {
            // A failed load keeps the rows it had and is shown as the menu's error.
            failed = try {
                val container = if (isCollapsedList(item)) CollapsedListItem(item.id, collapsedRows(item))
                else RichContentMenuItem(item.id, itemQueries.getKeywords(item.id).mapNotNull { richRow(it) }.toMutableList())
                all = container.menuItems.flatMap { if (it is CollapsedListItem) titled(it) + it.menuItems else listOf(it) }
                    .map { if (it is RichPage) it.page else it }.map(::anchored)
                false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                true
            }
            loaded = true
            show()
        }
    }

    fun onSearchQueryChanged(text: Editable?) {
        query = text?.toString().orEmpty().trim()
        show()
    }

    /** The anchor opens the collapsed page it names, now and in every later load. */
    fun onAction(action: AnchorAction) {
        anchor = action.id
        all = all.map(::anchored)
        scrollPosition = shownRows().indexOfFirst { it.id == action.id }.takeIf { it >= 0 }
        show()
    }

    /** Sets the item the menu shows; [Refresh] loads it. */
    fun onAction(action: LoadItem) {
        menu = action.item
    }

    fun onAction(action: Refresh) = reload()

    /** The anchored row's position, for the list to scroll to; null once the screen has applied it. */
    var scrollPosition: Int? = null
        private set

    fun onEvent(event: ScrollPositionConsumed) {
        scrollPosition = null
    }

    private var anchor: Int? = null

    private fun anchored(row: Identifiable) = if (row is PageItem && row.id == anchor) row.copy(isExpanded = true) else row

    /** Opens the brochure's document. */
    fun onClickBrochure(brochure: BrochureItem) = navigator.navigate(BrowserDestination(Uri.parse(brochure.url)))

    /** Opens the campaign's link (a web link: the screen's [contentResolver] is not needed for it). */
    fun onClickCampaign(campaign: CampaignItem, contentResolver: ContentResolver) =
        navigator.navigate(BrowserDestination(Uri.parse(campaign.url)))

    /** The rows the search text leaves. */
    private fun shownRows() = ItemFilter.filter(DefaultItemGroup(menu?.id ?: 0, all), query).items.filterIsInstance<Identifiable>()

    private fun show() {
        rows.value = shownRows()
        if (loaded) {
            val offline = context.getSystemService(ConnectivityManager::class.java)?.activeNetwork == null
            val refreshEnabled = !FeatureFlags.isEnabled(settings, DisablePullDownRefresh)
            state.value = MixedMenuUiState(rows.value, failed, offline, scrollPosition, refreshEnabled)
        }
    }

    private fun isCollapsedList(item: Item) =
        ItemUtils.settingValue(item, MenuTypeSetting.KEY, null)?.lowercase() == LayoutKeys.collapsedListKey

    private suspend fun collapsedRows(item: Item): MutableList<MenuItem2> =
        itemQueries.getKeywords(item.id).map { if (it.itemType.equals("url", true)) UrlItem(it.id, it.title) else PageItem(it.id, it.title, it.content) }
            .toMutableList()

    private val titles = HashMap<Int, String>()

    private fun titled(list: CollapsedListItem) = listOfNotNull(titles[list.id]?.let { HeaderTextItem(list.id, it) })

    private suspend fun richRow(child: Item): MenuItem2? = when (child.itemType.lowercase()) {
        "url" -> UrlItem(child.id, child.title)
        "header" -> headers.buildItemContent(child, 0)
        "brochure" -> BrochureItem(child.id, child.title, child.content, child.imageUrl.ifEmpty { null })
        "campaign" -> CampaignItem(child.id, child.title, child.content, child.imageUrl.ifEmpty { null })
        "liveevent" -> child.takeIf { ItemUtils.settingValue(it, LiveStatusSetting, null)?.lowercase() == LiveStatusSetting.LIVE_NOW }
            ?.let { LiveNowItem(it.id, it.title, it.subTitle, it.content) }
        else -> if (isCollapsedList(child)) CollapsedListItem(child.id, collapsedRows(child)).also { titles[child.id] = child.title }
        else RichPage(RichContentPageItem(child.title, child.id, child.content))
    }

    /** A rich-content page inside the menu's rows. */
    private data class RichPage(val page: RichContentPageItem) : MenuItem2 {
        override val id get() = page.id
    }
}
