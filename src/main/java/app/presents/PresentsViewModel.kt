/*
 * View model that starts item presentation loads and exposes their result. loadItems launches an
 * ItemPresentationLoader on the IO dispatcher, and that loader reads this view model's providers
 * and posts into its liveData. The loadJob field keeps a second load from starting while one is
 * recorded.
 */
package app.presents

import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import app.fonts.FontsProvider
import app.refresh.RefreshNotifier
import app.scope.RefreshScope
import app.theme.AegColorPalette
import app.topic.TopicSubscriptionRepository
import app.widget.WidgetDataStore
import androidx.lifecycle.MutableLiveData
import com.synotec.presents.data.model.Item
import com.google.android.gms.internal.measurement.Z1_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PresentsViewModel(
    val itemsProvider: ItemQueries,
    val adsProvider: KeywordNormalizer,
    val eventsProvider: EventRepository,
    val layoutProvider: WidgetDataStore,
    val analyticsSource: AppFeatureHelper,
    val aegColorPalette: AegColorPalette,
    val presentsMapper: TopicSubscriptionRepository,
    val fontsProvider: FontsProvider,
    refreshNotifier: RefreshNotifier,
) : PresentsFilter {
    val liveData = MutableLiveData<ItemState>()
    /**
     * The refresher is built from the analytics source and the refresh notifier; loadItems hands
     * it a block that clears loadJob.
     */
    private val itemRefresher = Z1_2(analyticsSource, refreshNotifier)

    private var loadJob: Job? = null
    fun loadItems(scope: kotlinx.coroutines.CoroutineScope, rootItem: Item, domainKey: String, regionKey: String) {
        // The block given to y sets loadJob back to null, which lets a later call start a new
        // load.
        itemRefresher.y(scope) {
            loadJob = null
        }
        // While loadJob is set, a repeat call returns at once. Finishing the launched job does not
        // clear loadJob; only the block given to y does.
        if (loadJob != null) return
        loadJob = scope.launch(Dispatchers.IO) {
            ItemPresentationLoader(rootItem, this@PresentsViewModel, domainKey, regionKey).load()
        }
    }
}
