package app.settings

import android.webkit.WebSettings
import android.webkit.WebView
import com.synotec.presents.data.model.Item

/** WebView set-up for item pages. */
object EnableZoom {
    /** The item's own setting [key], or [default]. */
    fun getItemProperty(item: Item, key: String, default: String?): String? = item.extraProperties[key] ?: default

    /** Lets pages load http content in an https page the way a browser would. */
    fun setMixedContentMode(webView: WebView) {
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /** Runs page scripts, and allows pinch zoom (without the zoom buttons) when [zoom] is on. */
    fun applyZoom(settings: WebSettings, zoom: Boolean) {
        settings.javaScriptEnabled = true
        settings.setSupportZoom(zoom)
        settings.builtInZoomControls = zoom
        settings.displayZoomControls = false
    }

    /** The item's `EnableZoom` setting, else [default] (no zoom when null). */
    fun isEnabled(item: Item, default: Boolean?): Boolean = app.properties.ZoomProperty.instance.resolve(item, default)
}
