package bindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.delegates.FragmentBoundDelegate
import app.startup.ViewLifecycleObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding of class [bindingClass], bound to its current view through the class's `bind(View)`;
 * kept until that view is destroyed (`ViewLifecycleObserver` clears it).
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    override val fragment: Fragment,
) : ReadOnlyProperty<Fragment, T>, FragmentBoundDelegate {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(ViewLifecycleObserver(this))
    }

    override fun clear() {
        binding = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.requireView()
        binding?.takeIf { it.root === view }?.let { return it }
        @Suppress("UNCHECKED_CAST")
        return (bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T).also { binding = it }
    }
}
