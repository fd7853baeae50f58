package app.startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.delegates.FragmentBoundDelegate

/** Watches each new view of [host]'s fragment ([kind] 0): when that view is destroyed, [host] is cleared. */
class ViewOwnerObserver(val kind: Int, private val host: FragmentBoundDelegate) : Observer<LifecycleOwner?> {
    override fun onChanged(value: LifecycleOwner?) {
        value?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = host.clear()
        })
    }
}
