package ui

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import mapsupport.MapLifecycleObserver

/** Binds a map view to its screen's lifecycle while it is attached, and takes it back to created when it leaves. */
class ViewAttachListener(private val observer: MapLifecycleObserver) : View.OnAttachStateChangeListener {
    private var owner: androidx.lifecycle.LifecycleOwner? = null

    override fun onViewAttachedToWindow(v: View) {
        owner = v.findViewTreeLifecycleOwner()?.also { it.lifecycle.addObserver(observer) }
    }

    override fun onViewDetachedFromWindow(v: View) {
        owner?.lifecycle?.removeObserver(observer)
        owner = null
        observer.moveToBaseState()
    }
}
