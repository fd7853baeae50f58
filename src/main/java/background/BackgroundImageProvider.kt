package background

import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.WebView
import app.dispatch.LambdaDispatcher
import app.data.KeywordNormalizer
import app.settings.BackgroundImageSetting
import coil.imageLoader
import coil.request.ImageRequest
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** Sets a screen's background image from the item's setting, else the app's. */
class BackgroundImageProvider @Inject constructor(private val settings: KeywordNormalizer) {

    /**
     * Loads the image behind [view]; once it is there the page's [webView] is made transparent so the image shows through
     * (LambdaDispatcher kind 8). Nothing changes when neither the item nor the app sets one.
     */
    fun apply(view: View, webView: WebView, item: Item?, navigationType: NavigationType) = load(view, item, LambdaDispatcher(8, view, webView))

    private fun load(view: View, item: Item?, onLoaded: (Drawable?) -> Any?) {
        val key = BackgroundImageSetting.INSTANCE.key
        val url = (item?.extraProperties?.get(key) ?: settings.normalize(key))?.takeIf { it.isNotBlank() } ?: return
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target { drawable -> onLoaded(drawable) }
            .build()
        view.context.imageLoader.enqueue(request)
    }

    /**
     * Loads the image behind [root] (a screen without a web page; without an item, the app's image): the item
     * [product], opened as [details] (the names the image map's call gives them).
     */
    fun applyBackground(product: Item?, details: NavigationType, root: View) = load(root, product) { root.background = it }

    /** [applyBackground] as my schedule calls it. */
    fun setBackground(item: Item, navigationType: NavigationType, view: View) = applyBackground(item, navigationType, view)

    /** [apply] as the event screen calls it (behind its web page). */
    fun applyWebBackground(view: View, webView: WebView, item: Item, navigationType: NavigationType) = apply(view, webView, item, navigationType)
}
