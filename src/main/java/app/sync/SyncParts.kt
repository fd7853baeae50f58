// The parts of the location SDK's sync that app.sync.DataSyncManager names.
package app.sync

import android.app.Application
import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.holder.ViewModelHolder
import app.model.LocationSample
import app.model.PendingBatch
import app.model.PendingItem
import app.model.PlaceBatch
import app.model.PlaceEntry
import app.model.SampleBatch
import app.model.SyncState
import app.remote.RemoteDataSource
import app.security.SecureConfig
import app.time.Clock
import app.widget.WidgetDataStore
import java.util.concurrent.ConcurrentHashMap
import net.crowdconnected.android.core.database.AppDatabase_Impl
import provider.KeyValueStore

/** Brings an SDK database from [from] to [to]: it gains the tables this SDK version keeps. */
class VersionMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) = AppDatabase_Impl.createTables(db)
}

/** The SDK's last published sync data of each kind, kept in memory for a refresh that finds its database empty. */
class LocalDataSource(
    val context: Context, val tokens: SecureConfig, val accountId: String?, val clock: Clock, val store: WidgetDataStore,
) {
    private val kept = ConcurrentHashMap<Class<*>, Any>()

    fun keep(value: Any) {
        kept[value.javaClass] = value
    }

    fun loadState() = kept[SyncState::class.java] as SyncState?
    fun loadPending() = (kept[PendingBatch::class.java] as PendingBatch?)?.items?.let { ArrayList<PendingItem>(it) }
    fun loadSamples() = (kept[SampleBatch::class.java] as SampleBatch?)?.samples?.let { ArrayList<LocationSample>(it) }
    fun loadPlaces() = (kept[PlaceBatch::class.java] as PlaceBatch?)?.places?.let { ArrayList<PlaceEntry>(it) }
}

/** The sync's data: published to the local source, saved with the time it was stored ([WidgetDataStore]). */
class SyncRepository(
    @JvmField val localSource: LocalDataSource,
    val enabledTypes: HashMap<*, *>,
    @JvmField val databaseHolder: ViewModelHolder,
    val remoteSource: RemoteDataSource,
    val store: WidgetDataStore,
    val application: Application,
    val clock: Clock,
    val deviceInfo: KeyValueStore,
) {
    fun publish(value: Any) = localSource.keep(value)

    fun saveState(state: SyncState) {
        publish(state)
        store.stateTimestamp = clock.now()
    }

    fun savePending(batch: PendingBatch) {
        publish(batch)
        store.batchTimestamp = clock.now()
    }

    fun saveSamples(samples: List<LocationSample>) = publish(SampleBatch(samples))

    fun savePlaces(places: List<PlaceEntry>) {
        publish(PlaceBatch(places))
        store.extraTimestamp = clock.now()
    }
}

/** Runs the sync's uploads; [anonymous] when the SDK has no secret. [lastRefreshOk]: the last refresh's outcome. */
class Syncer(@JvmField val repository: SyncRepository, @JvmField val anonymous: Boolean) {
    @Volatile
    @JvmField
    var lastRefreshOk: Boolean? = null
}

/**
 * The sync's follow-up steps ([kind] 0: a refresh failed, on the main thread; 1: then, in the background, its data
 * counts as stale; 2: a refresh completed).
 */
class TypeIdentifier(private val manager: DataSyncManager, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> manager.syncer.lastRefreshOk = false
            1 -> manager.timestampCache.clear()
            else -> manager.syncer.lastRefreshOk = true
        }
    }
}

/** The SDK's query decoder: its SQL stays hidden, so it decodes nothing and gives back its argument. */
object StringResolver {
    @JvmStatic
    fun resolve(value: String) = value
}
