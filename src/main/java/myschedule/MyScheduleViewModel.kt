package myschedule

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.Dispatcher
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.favorites.FavoriteStore
import app.flags.AppFeatureHelper
import app.fontscale.FontsProvider
import app.richcontent2.AdsUseCase
import app.widget.WidgetDataStore
import refresh.RefreshNotifier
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
import app.bridge.CompositeHandler

/**
 * My schedule: the user's favourite events by weekend and day, shown as a grid ([scheduleMode] true) or a list; it is
 * loaded again whenever the favourites change.
 */
@HiltViewModel
class MyScheduleViewModel @Inject constructor(
    itemsProvider: ItemQueries,
    adsProvider: KeywordNormalizer,
    fontsProvider: FontsProvider,
    eventsProvider: EventRepository,
    widgetDataStore: WidgetDataStore,
    compositeHandler: CompositeHandler,
    favoriteStore: FavoriteStore,
    dispatcher: Dispatcher,
    appFeatureHelper: AppFeatureHelper,
    refreshNotifier: RefreshNotifier,
    adsUseCase: AdsUseCase,
    scheduleRepository: ScheduleRepository,
    @ApplicationContext context: Context,
    palette: AegColorPalette,
) : ScheduleFilterState(itemsProvider, adsProvider, fontsProvider, eventsProvider, widgetDataStore, compositeHandler, favoriteStore,
    dispatcher, appFeatureHelper, refreshNotifier, adsUseCase, scheduleRepository, context, palette) {
    val scheduleMode = MutableLiveData(true)

    /** The last favourites on show ([store].results). */
    val store = Store()

    class Store {
        val results = MutableLiveData<MyScheduleResult>()
    }

    val tileClickHandler = TileClickHandler(scheduleRepository)

    /** The running item load (ActionThunk kind 3). */
    var job: kotlinx.coroutines.Job? = null

    /** True until the list scrolled to the current time. */
    var pendingScroll = true

    init {
        viewModelScope.launch { favoriteStore.observeFavoriteIds().drop(1).collect { loadedItem?.let(::refresh) } }
    }

    /** Loads the favourites again. */
    fun refresh(item: Item) {
        load(item, true)
    }
}
