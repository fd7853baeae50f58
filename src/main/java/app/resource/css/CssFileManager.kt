/*
 * Turns the configured default stylesheet into a CssFile and starts at most one load per distinct
 * URL. loadCssFile reuses the current Deferred while the URL is unchanged; otherwise it starts a
 * new one under the mutex. loadCss fetches through ResourceLoader, copies bundled assets into app
 * storage, and for files makes a .css copy referenced by a file URL.
 */
package app.resource.css

import app.flags.AppFeatureHelper
import app.data.KeywordNormalizer
import app.logging.Logger
import app.preferences.readString
import app.resource.cache.ResourceLoader
import app.resource.model.ResourceEntry
import app.resource.model.ResourceType
import app.settings.DefaultStyleSheet
import app.ui.handlers.AppInfoHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import android.content.Context

class CssFileManager(
    private val config: KeywordNormalizer,
    private val loader: ResourceLoader,
    appFeatures: AppFeatureHelper,
    private val contextProvider: AppInfoHelper,
) {
    /**
     * Volatile so the unlocked check in loadCssFile sees job and currentUrl written by another
     * coroutine.
     */
    @Volatile
    private var job: Deferred<CssFile?>? = null
    @Volatile
    private var currentUrl: String? = null
    private val mutex = Mutex()
    suspend fun loadCssFile(): CssFile? {
        val mainCss = readString(config, DefaultStyleSheet, null) ?: return null
        // Fast path without the mutex. currentUrl is written after job, so a match means that
        // URL's job is already set.
        if (mainCss == currentUrl) {
            return job?.await()
        }
        mutex.withLock {
            // Checked again under the lock so callers that both missed the fast path start only
            // one load.
            if (mainCss != currentUrl) {
                // A separate scope, so the load keeps running even if the caller waiting on it is
                // cancelled.
                val scope = CoroutineScope(Dispatchers.IO)
                job = scope.async {
                    withContext<CssFile?>(Dispatchers.IO) {
                        loadCss(mainCss)
                    }
                }
                currentUrl = mainCss
            }
        }
        return job?.await()
    }
    private suspend fun loadCss(url: String): CssFile {
        var resource = loader.fetch(url) as ResourceEntry
        // A bundled RESOURCE entry is first copied out of assets and then handled as a FILE.
        if (resource.type == ResourceType.RESOURCE) {
            val localPath = copyLocalResourceAndGetPath(resource.path)
            resource = ResourceEntry(localPath, ResourceType.FILE)
        }
        return when (resource.type) {
            ResourceType.URL -> CssFile(resource.path)
            ResourceType.FILE -> {
                // Drops any query before renaming, e.g. "/d/s.ashx?v=2" becomes "/d/s.ashx" and
                // then "/d/s.css".
                val snapshot = if (resource.path.contains("?")) {
                    resource.path.substring(
                        0,
                        (resource.path.indexOf(
                            "?",
                        )),
                    )
                } else resource.path
                val targetPath = snapshot.replace("ashx", "css")
                val source = File(resource.path)
                val target = File(targetPath)
                source.copyTo(
                    target,
                    overwrite = true,
                )
                CssFile("file:///$targetPath")
            }
            ResourceType.RESOURCE -> {
                Logger.warn("Resource type is not supported and has to be handled separately")
                CssFile(url)
            }
        }
    }

    private suspend fun copyLocalResourceAndGetPath(
        fileName: String,
    ): String {
        val ctx = contextProvider.context!!
        val cachedList = ctx.fileList()
        // Copies the asset only if no file of that name exists yet, and reuses an existing file
        // without comparing its contents.
        if (!cachedList.contains(fileName)) {
            ctx.assets.open(fileName).use { input ->
                ctx.openFileOutput(fileName, Context.MODE_PRIVATE).use { output ->
                    input.copyTo(
                        output,
                    )
                }
            }
        }
        // Matches where openFileOutput wrote, since it writes inside filesDir.
        return "${ctx.filesDir.absolutePath}${File.separator}${fileName}"
    }
}
