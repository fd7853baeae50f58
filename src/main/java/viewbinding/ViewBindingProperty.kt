package viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import base.ScheduleBaseFragment
import bindingdelegate.ViewBindingDelegate
import kotlin.properties.ReadOnlyProperty

/** A fragment's view binding of class [bindingClass]; a [ScheduleBaseFragment] also inflates its view through that class. */
class ViewBindingProperty<T : ViewBinding>(bindingClass: Class<T>, fragment: Fragment) :
    ReadOnlyProperty<Fragment, T> by ViewBindingDelegate(bindingClass, fragment) {
    init {
        (fragment as? ScheduleBaseFragment)?.bindingClass = bindingClass
    }
}
