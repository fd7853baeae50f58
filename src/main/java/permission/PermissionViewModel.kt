package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.startup.StartupChecked
import permissions.StartupPermissions

/** Tracks which of the start-up runtime permissions are granted. */
@HiltViewModel
class PermissionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /** [granted] maps each requested permission to whether it is granted; [checks] counts the checks. */
    data class State(val granted: Map<String, Boolean> = emptyMap(), val checks: Int = 0, val offline: Boolean? = null)

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    fun onEvent(event: PermissionEvent) {
        // Both events read the current grants: the user may have changed them in the system settings.
        val granted = StartupPermissions.REQUESTED.associateWith {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        _state.value = _state.value.copy(granted = granted, checks = _state.value.checks + 1)
    }

    /** The start-up load has been checked; [StartupChecked.isOffline] says whether the app starts offline. */
    fun onAction(action: StartupChecked) {
        _state.value = _state.value.copy(offline = action.isOffline)
    }
}
