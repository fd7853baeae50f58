package app.presents

import app.bridge.CompositeHandler
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import app.refresh.RefreshNotifier
import app.widget.WidgetDataStore
import androidx.lifecycle.X_2
import com.google.android.gms.internal.measurement.Z1_2
import kotlinx.coroutines.Job

class PresentsLoader(
    val itemsProvider: ItemQueries,
    val adsProvider: KeywordNormalizer,
    val eventsProvider: EventRepository,
    val layoutProvider: WidgetDataStore,
    val database: CompositeHandler,
    val scope: AppFeatureHelper,
    refreshNotifier: RefreshNotifier
) : PresentsFilter {

    /**
     * Loaders such as EventListLoader post their finished state here.
     */
    val liveData = X_2<ItemState>()
    /**
     * scope here is the AppFeatureHelper, not a coroutine scope.
     */
    private val itemRefresher = Z1_2(scope, refreshNotifier)

    private var loadJob: Job? = null

}
