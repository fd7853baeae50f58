package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base of the list screens: the view is inflated through the binding class the screen's [viewbinding.ViewBindingProperty] names. */
abstract class ScheduleBaseFragment : Fragment() {
    var bindingClass: Class<out ViewBinding>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        bindingClass?.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            ?.invoke(null, inflater, container, false)?.let { (it as ViewBinding).root }
}
