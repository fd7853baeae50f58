package app.navigation2

import androidx.lifecycle.ViewModel
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import navdialogs.MenuHelper
import app.data.ItemQueries
import navresult.NavResult

/** The toggle menu's tabs: the menu's child items with their screens, read again on every refresh. */
@HiltViewModel
class TabSelectionState @Inject constructor(private val menuHelper: MenuHelper, private val items: ItemQueries) : ViewModel() {
    private val menu = MutableStateFlow<Pair<Item, Int>?>(null)

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val tabs: Flow<List<Pair<Item, NavResult>>> = menu.filterNotNull().flatMapLatest { (item, _) ->
        flow { emit(menuHelper.childScreens(item)) }
    }

    fun refresh(item: Item) {
        menu.value = item to (menu.value?.second ?: 0) + 1
    }

    /** A menu's tabs (its child items with their screens) and the selected one's index. */
    data class Tabs(val tabItems: List<Pair<Item, NavResult>>, val selected: Int?)

    /** The tabs [loadTab] loaded; [loadJob] runs while it loads. */
    val uiState = MutableStateFlow(Tabs(emptyList(), null))
    var loadJob: kotlinx.coroutines.Job? = null

    /** Loads the tabs of menu item [id] with [tab] selected. */
    suspend fun loadTab(id: Int, tab: Int?) {
        val menuItem = items.getItemsPage(id)
        uiState.value = Tabs(menuItem?.let { menuHelper.childScreens(it) }.orEmpty(), tab)
        loadJob = null
    }

    /** The page of item [OnSelectEvent.itemId] is shown: its tab is the selected one. */
    fun onEvent(event: topics.ui.OnSelectEvent) {
        uiState.value = uiState.value.copy(selected = uiState.value.tabItems.indexOfFirst { it.first.id == event.itemId }.takeIf { it >= 0 })
    }

    companion object {
        /** The tabs state, as the menu's actions build it. */
        operator fun invoke(tabItems: List<Pair<Item, NavResult>>, selected: Int?) = Tabs(tabItems, selected)
    }
}
