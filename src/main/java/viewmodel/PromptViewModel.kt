package viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** What the permission prompt shows: the dialog, its second (after a refusal) form, or that it is done. */
data class PromptUiState(
    val showDialog: Boolean = false,
    val dismissDialog: Boolean = false,
    val finishActivity: Boolean = false,
    val secondaryMode: Boolean = false,
)

/** The permission prompt of `AppHelpers.PromptScreen`. */
@HiltViewModel
class PromptViewModel @Inject constructor() : ViewModel() {
    val uiState = MutableStateFlow(PromptUiState())

    fun start() = uiState.update { it.copy(showDialog = true) }

    /** A grant finishes the prompt; a refusal shows the dialog's second form. */
    fun onPermissionResult(granted: Boolean) =
        uiState.update { if (granted) it.copy(finishActivity = true) else it.copy(secondaryMode = true) }

    fun dismiss() = uiState.update { it.copy(dismissDialog = true) }
}
