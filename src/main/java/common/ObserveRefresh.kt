package common

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import refresh.RefreshNotifier

/** Runs [action] after every content refresh, while the fragment's view lives. */
fun Fragment.observeRefresh(notifier: RefreshNotifier, action: () -> Unit) {
    notifier.subscribe(viewLifecycleOwner.lifecycleScope, action)
}
