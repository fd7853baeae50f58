package app.aegdata

import app.data.ItemQueries
import app.data.DataLayer

import com.synotec.presents.data.exception.AegNoDataException
import com.synotec.presents.data.exception.AegNoInternetException
import com.synotec.presents.data.exception.AegWrapperException
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** The outcome of a start load. */
sealed interface LoadResult

/** The content is there. */
object LoadSuccess : LoadResult

/** The content could not be loaded, for [exception]. */
class LoadFailure(val exception: Throwable) : LoadResult

/**
 * The first content load: the content database holds the bundled content (copied on a fresh
 * install); when it is empty, or at the first load its sync mark is of another domain or environment
 * than the configured one (as a fresh copy may be), everything the content API has is loaded. [state] holds the last outcome.
 */
@Singleton
class AegDataInitializer @Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext private val context: android.content.Context,
    private val items: ItemQueries,
    private val layer: DataLayer,
    private val dataSource: AegDataSource,
    private val settings: ContentSettings,
) {
    val state = AtomicReference<LoadResult?>(null)

    /** The outcome of the latest load, for those that wait for the content initialisation. */
    private val outcome = MutableStateFlow<LoadResult?>(null)

    /** The content initialisation's outcome: waits until the start's load has run (it runs no load itself). */
    suspend fun initialize(): LoadResult = outcome.filterNotNull().first()

    /** Whether no load ran yet: the first one checks whose content the database holds. */
    private var firstLoad = true

    suspend fun load(): LoadResult {
        val result = try {
            val bundledOfAnother = firstLoad &&
                !(layer.queries.database as database.AppDatabase).queries.hasMark(settings.domainId.toLong(), settings.environment)
            firstLoad = false
            if (!items.countItems() || bundledOfAnother) {
                dataSource.download()
            }
            if (!items.countItems()) LoadFailure(AegNoDataException()) else LoadSuccess
        } catch (error: IOException) {
            LoadFailure(AegNoInternetException(cause = error))
        } catch (error: Exception) {
            LoadFailure(AegWrapperException(error, hasCachedData = items.countItems()))
        }
        state.set(result)
        outcome.value = result
        // The application starts what waits for the content (Marketing Cloud) once it is in.
        (context as? com.synotec.amp.AmpApplication)?.contentLoaded?.complete(Unit)
        return result
    }
}
