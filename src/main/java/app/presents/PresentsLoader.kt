/*
 * Holds the providers and the LiveData that EventListLoader reaches through its owner parameter.
 * The widget store, composite handler and feature helper given to the constructor are exposed
 * under other property names: layoutProvider, database and scope.
 */
package app.presents

import app.bridge.CompositeHandler
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import app.refresh.RefreshNotifier
import app.widget.WidgetDataStore
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.measurement.Z1_2
import kotlinx.coroutines.Job

class PresentsLoader(
    val itemsProvider: ItemQueries,
    val adsProvider: KeywordNormalizer,
    val eventsProvider: EventRepository,
    widgetDataStore: WidgetDataStore,
    compositeHandler: CompositeHandler,
    appFeatureHelper: AppFeatureHelper,
    refreshNotifier: RefreshNotifier
) : PresentsFilter {
    // The names its builder passes (ScheduleFilterState) for the fields its loaders read.
    val layoutProvider: WidgetDataStore = widgetDataStore
    val scope: AppFeatureHelper = appFeatureHelper
    val database: CompositeHandler = compositeHandler


    /**
     * EventListLoader posts its finished ItemState here, and observers of this loader read it from
     * here.
     */
    val liveData = MutableLiveData<ItemState>()
    private val itemRefresher = Z1_2(scope, refreshNotifier)

    private var loadJob: Job? = null

}
