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
import navresult.NavResult

/** The toggle menu's tabs: the menu's child items with their screens, read again on every refresh. */
@HiltViewModel
class TabSelectionState @Inject constructor(private val menuHelper: MenuHelper) : ViewModel() {
    private val menu = MutableStateFlow<Pair<Item, Int>?>(null)

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val tabs: Flow<List<Pair<Item, NavResult>>> = menu.filterNotNull().flatMapLatest { (item, _) ->
        flow { emit(menuHelper.childScreens(item)) }
    }

    fun refresh(item: Item) {
        menu.value = item to (menu.value?.second ?: 0) + 1
    }
}
