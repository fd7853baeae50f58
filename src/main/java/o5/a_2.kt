package o5

import K0.f0_2
import com.google.android.gms.internal.measurement.Z1_2
import di.AppDependencies
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import media.MediaType

/**
 * The content purge's resource step (`app.core.Dispatcher.clearCachedData` runs it after emptying the tables): deletes
 * the files of [locator]'s media stores (its `h` and `i`, one per [MediaType], each over the app's files).
 */
class a_2(private val locator: f0_2, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (store in listOf(locator.h, locator.i)) {
            val media = store as Z1_2
            // each store's files are in a folder of the app's files named after its media type
            File((media.d as AppDependencies).application.filesDir, (media.e as MediaType).name.lowercase()).deleteRecursively()
        }
    }
}
