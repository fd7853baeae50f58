package components

import android.view.View
import dagger.hilt.android.internal.managers.ViewComponentManager

/** Hilt's component of a view (its activity's view component), as the view's merged Hilt code asks for it. */
class ViewComponentHolder(view: View) {
    private val manager = ViewComponentManager(view, false)

    fun component(): Any = manager.generatedComponent()
}
