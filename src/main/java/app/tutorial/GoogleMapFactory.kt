/*
 * Wraps a provider in a one-argument function whose id picks the result. Id 0 runs the provider
 * and returns Unit, id 1 runs it and returns true, and id 2 returns its value. Any other id builds
 * a map view from the Context argument and the options the provider returns.
 */
package app.tutorial

import android.content.Context
import mapsupport.MapLifecycleObserver as l
import com.google.android.gms.maps.GoogleMapOptions
import maps.GoogleMapView
import mapsupport.MapComponentCallbacks
import mapsupport.MapTagHolder
import ui.ViewAttachListener

class GoogleMapFactory(
    val id: Int,
    val provider: Function0<Any?>,
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            provider.invoke()
            Unit
        }
        1 -> {
            provider.invoke()
            true
        }
        2 -> provider.invoke()
        else -> {
            val context = p1 as Context
            val mapView = GoogleMapView(context, provider.invoke() as GoogleMapOptions)
            val mapComponentCallback = MapComponentCallbacks(mapView)
            context.registerComponentCallbacks(mapComponentCallback)
            val lifecycleBinding = l(mapView)
            // The tag keeps the callbacks and the lifecycle binding reachable from the view, and
            // the attach listener gets that same binding instance.
            mapView.tag = MapTagHolder(mapComponentCallback, lifecycleBinding)
            mapView.addOnAttachStateChangeListener(ViewAttachListener(lifecycleBinding))
            mapView
        }
    }
}
