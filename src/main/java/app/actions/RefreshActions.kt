package app.actions

import androidx.lifecycle.ViewModel
import app.common.Refreshable
import app.core.dispatch.ItemUtils
import kotlinx.coroutines.CoroutineScope

/** Runs [action] after every content refresh while this view model lives ([ItemUtils.observeRefresh]). */
fun <T> T.observeRefresh(action: () -> Unit) where T : ViewModel, T : Refreshable = ItemUtils.observeRefresh(this, action)

/** Asks for a content refresh from [scope], then calls [action] ([ItemUtils.launchRefresh]). */
fun Refreshable.runScopedAction(scope: CoroutineScope, action: () -> Unit) = ItemUtils.launchRefresh(this, scope, action)
