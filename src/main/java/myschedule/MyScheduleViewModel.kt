package myschedule

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.favorites.FavoriteStore
import app.repository.ScheduleRepository
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import schedule2.ScheduleFilterState
import schedulemodel.MyScheduleResult
import scheduledata.TileClickHandler
import theme.AegColorPalette

/**
 * My schedule: the user's favourite events by weekend and day, shown as a grid ([scheduleMode] true) or a list; it is
 * loaded again whenever the favourites change.
 */
@HiltViewModel
class MyScheduleViewModel @Inject constructor(
    scheduleRepository: ScheduleRepository,
    @ApplicationContext context: Context,
    palette: AegColorPalette,
    favoriteStore: FavoriteStore,
) : ScheduleFilterState(scheduleRepository, context, palette) {
    val scheduleMode = MutableLiveData(true)

    /** The last favourites on show ([store].results). */
    val store = Store()

    class Store {
        val results = MutableLiveData<MyScheduleResult>()
    }

    val tileClickHandler = TileClickHandler(scheduleRepository)

    /** True until the list scrolled to the current time. */
    var pendingScroll = true

    private var item: Item? = null

    init {
        viewModelScope.launch { favoriteStore.observeFavoriteIds().drop(1).collect { item?.let(::refresh) } }
    }

    /** Loads the favourites again. */
    fun refresh(item: Item) {
        this.item = item
        load(item, true)
    }
}
