package shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import diagnostics.sdk.ui.SdkVersionUIState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sdkmodel.SdkVersion

/** State the activity's screens share: the SDK versions list, read once off the main thread. */
@HiltViewModel
class SharedViewModel @Inject constructor() : ViewModel() {
    private val sdkVersions = MutableStateFlow(SdkVersionUIState(loading = true))
    val sdkVersionsData: StateFlow<SdkVersionUIState> = sdkVersions

    init {
        viewModelScope.launch(Dispatchers.IO) {
            sdkVersions.value = SdkVersionUIState(sdkVersions = SdkVersion.installed(SdkVersion::class.java.classLoader!!))
        }
    }
}
