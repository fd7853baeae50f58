package util

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/** Keeps the widget's images as local files (the widget's views can't load URLs themselves). */
class FileUtil @Inject constructor() {

    /** Downloads [url] into the cache (once per URL); its file URI, or null when it can't be fetched. */
    suspend fun downloadImage(context: Context, url: String): Uri? = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "widget/" + Integer.toHexString(url.hashCode()))
        try {
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            Uri.fromFile(file)
        } catch (e: Exception) {
            Timber.w(e, "Widget image not loaded: %s", url)
            file.delete()
            null
        }
    }
}
