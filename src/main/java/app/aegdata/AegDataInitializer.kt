package app.aegdata

import android.content.Context
import app.data.ItemQueries

import com.synotec.presents.data.exception.AegNoDataException
import com.synotec.presents.data.exception.AegNoInternetException
import com.synotec.presents.data.exception.AegWrapperException
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import app.data.ApiHost
import app.remote.ContentData
import app.sync.SyncMode
import providers.ChangesSource
import providers.ContentSyncApi

/** The outcome of a start load. */
sealed interface LoadResult

/** The content is there. */
object LoadSuccess : LoadResult

/** The content could not be loaded, for [exception]. */
class LoadFailure(val exception: Throwable) : LoadResult

/**
 * The first content load: an empty database takes the bundled content of the domain, or, when
 * there is none, everything the content API has. [state] holds the last outcome.
 */
@Singleton
class AegDataInitializer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val items: ItemQueries,
    private val dataSource: AegDataSource,
    private val settings: ContentSettings,
) {
    val state = AtomicReference<LoadResult?>(null)

    suspend fun load(): LoadResult {
        val result = try {
            if (!items.countItems() && !loadBundle()) {
                dataSource.download()
            }
            if (!items.countItems()) LoadFailure(AegNoDataException()) else LoadSuccess
        } catch (error: IOException) {
            LoadFailure(AegNoInternetException(cause = error))
        } catch (error: Exception) {
            LoadFailure(AegWrapperException(error, hasCachedData = items.countItems()))
        }
        state.set(result)
        return result
    }

    /** Saves the bundled content (one page of changes) through the sync job; false when the app ships none for the domain. */
    private suspend fun loadBundle(): Boolean {
        val text = try {
            context.assets.open(settings.bundledContent).bufferedReader().use { it.readText() }
        } catch (_: FileNotFoundException) {
            return false
        }
        val page = ContentSyncApi.JSON.decodeFromString(ContentData.serializer(), text)
        dataSource.syncJob(SyncMode.INITIAL, object : ChangesSource {
            override suspend fun fetchContentChanges(number: Int, host: ApiHost, lastModified: String?) = page
        }).run()
        return true
    }
}
