package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synotec.source.MainActivity

/** Base of the list screens: the view is inflated through the binding class the screen's [viewbinding.ViewBindingProperty] names. */
abstract class ScheduleBaseFragment : Fragment() {
    var bindingClass: Class<out ViewBinding>? = null

    /** The shell's bottom bar, when MainActivity hosts this screen. */
    val bottomNavigationView: BottomNavigationView?
        get() = (activity as? MainActivity)?.binding?.bottomNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        bindingClass?.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            ?.invoke(null, inflater, container, false)?.let { (it as ViewBinding).root }
}

/** Shows [badgeCount] on the tab [id] of this bar, when the bar holds that tab. */
fun BottomNavigationView.showBadge(id: Int, badgeCount: Int) {
    if (menu.findItem(id) != null) getOrCreateBadge(id).number = badgeCount
}
