package app.paint

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import refresh.RefreshNotifier

object RefreshObserver {
    /** Runs [action] now and again after every content refresh, while [fragment]'s view lives. */
    fun observe(fragment: Fragment, notifier: RefreshNotifier, action: () -> Unit) {
        action()
        notifier.subscribe(fragment.viewLifecycleOwner.lifecycleScope, action)
    }
}
