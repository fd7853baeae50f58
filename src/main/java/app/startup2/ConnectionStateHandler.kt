/*
 * Waits for the first non-null startup state that the startup mapper (given 2) emits while the
 * activity is at least STARTED, and reacts to it. An OFFLINE state shows a warning popup and keeps
 * the activity open. NO_DATA and UNKNOWN each log a message, show it as a toast, and finish the
 * activity. Every branch then reports the outcome to the permission view model as StartupChecked.
 */
package app.startup2

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.startup.StartupChecked
import app.startup.StartupFlowMapper
import app.startup.StartupState
import com.synotec.source.MainActivity
import com.synotec.source.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class ConnectionStateHandler(private val flow: Flow<Any?>, private val activity: MainActivity, private val activity1: MainActivity) {
    suspend fun invokeSuspend() {
        val value = StartupFlowMapper(flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED), 2)
            .filter { it != null }
            .firstOrNull()
        if (value != null) {
            val msg: String
            // This flag stays true only in the OFFLINE branch, and it is the value passed in
            // StartupChecked below.
            var isOffline = true
            val act: MainActivity = activity1
            when (value as StartupState) {
                StartupState.OFFLINE -> {
                    act.alertDialogHelper.showDefaultPopup(
                        act.getString(R.string.startup_warning),
                        act.getString(R.string.startup_offline),
                        act.getString(R.string.ok)
                    )
                }
                StartupState.NO_DATA -> {
                    msg = act.getString(R.string.startup_no_data)
                    Timber.d(msg)
                    // Duration 1 is Toast.LENGTH_LONG. The application context is used because the
                    // activity is finished straight after.
                    Toast.makeText(act.getApplicationContext(), msg, 1).show()
                    act.finish()
                    isOffline = false
                }
                StartupState.UNKNOWN -> {
                    msg = act.getString(R.string.startup_no_data_and_never_online)
                    Timber.d(msg)
                    Toast.makeText(act.getApplicationContext(), msg, 1).show()
                    act.finish()
                    isOffline = false
                }
            }
            // This runs after every branch, including those that have already called finish().
            act.permissionViewModel.onAction(StartupChecked(isOffline))
        }
    }
}
