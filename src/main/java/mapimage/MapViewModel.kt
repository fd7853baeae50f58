package mapimage

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.DispatcherProvider
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The image map's picture as a local uri the zoomable view can open: bundled (asset or file) images
 * as they are, web images downloaded into the cache first.
 */
@HiltViewModel
class MapViewModel @Inject constructor(
    private val app: Application,
    private val dispatchers: DispatcherProvider,
    private val items: app.data.ItemQueries,
) : ViewModel() {

    private val uri = MutableLiveData<Uri>()
    val itemMapUrlResponse: LiveData<Uri> = uri

    /** Reads the map item [itemId] from the content again and loads its image (a refresh may have changed it). */
    fun reload(itemId: Int) {
        viewModelScope.launch { withContext(dispatchers.io) { items.getItemsPage(itemId) }?.let(::load) }
    }

    /** Reads [item]'s map image again (after a content refresh it may have changed). */
    fun load(item: Item) {
        val url = item.imageUrl.takeIf { it.isNotBlank() } ?: return
        if (!url.startsWith("http")) return uri.postValue(Uri.parse(url))
        viewModelScope.launch {
            runCatching {
                withContext(dispatchers.io) {
                    File(app.cacheDir, "map_${item.id}").apply { URL(url).openStream().use { input -> outputStream().use { input.copyTo(it) } } }
                }
            }.onSuccess { uri.value = Uri.fromFile(it) }.onFailure { Timber.w(it, "map image of item %d", item.id) }
        }
    }
}
