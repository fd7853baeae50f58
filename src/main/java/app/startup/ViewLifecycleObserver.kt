/*
 * Keeps one ViewOwnerObserver attached to the fragment's viewLifecycleOwnerLiveData from this
 * lifecycle's onCreate until its onDestroy.
 */
package app.startup

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.delegates.FragmentBoundDelegate

/**
 * Observe the fragment's view lifecycle owner while this observer is alive.
 */
class ViewLifecycleObserver(
    val host: FragmentBoundDelegate,
) : DefaultLifecycleObserver {

    /**
     * A single instance is kept so that removeObserver receives the same object that
     * observeForever added.
     */
    val observer = ViewOwnerObserver(0, host)

    override fun onCreate(owner: LifecycleOwner) {
        (host.fragment as Fragment).viewLifecycleOwnerLiveData.observeForever(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        (host.fragment as Fragment).viewLifecycleOwnerLiveData.removeObserver(observer)
    }
}
