package views

import androidx.fragment.app.Fragment
import app.paint.RefreshObserver
import refresh.RefreshNotifier

/** Runs [action] now and after every content refresh, while the fragment's view lives (the image map's name for it). */
fun Fragment.observeRefresh(notifier: RefreshNotifier, action: () -> Unit) = RefreshObserver.observe(this, notifier, action)
