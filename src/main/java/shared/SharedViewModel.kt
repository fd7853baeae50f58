package shared

import androidx.lifecycle.viewModelScope
import app.data.KeywordNormalizer
import app.refresh.RefreshNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import diagnostics.sdk.ui.SdkVersionUIState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sdkmodel.SdkVersion
import theme.AegColorPalette
import toolbarmodel.ToolbarViewModel

/**
 * State the activity's screens share: the SDK versions list, read once off the main thread, and values by key. The image
 * map's toolbar runs on it too.
 */
@HiltViewModel
class SharedViewModel @Inject constructor(
    settings: KeywordNormalizer,
    colorPalette: AegColorPalette,
    refreshNotifier: RefreshNotifier,
) : ToolbarViewModel(settings, colorPalette, refreshNotifier) {
    private val sdkVersions = MutableStateFlow(SdkVersionUIState(loading = true))
    val sdkVersionsData: StateFlow<SdkVersionUIState> = sdkVersions

    /** Values the screens hand each other by key (the interactive map's "homeImage"). */
    private val values = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val shared: StateFlow<Map<String, Any?>> = values

    /** The map image's address (ActionThunk kind 17 sets it once). */
    val imageUrl = androidx.lifecycle.MutableLiveData<String>()

    operator fun set(key: String, value: Any?) = values.update { it + (key to value) }
    operator fun get(key: String): Any? = values.value[key]

    init {
        viewModelScope.launch(Dispatchers.IO) {
            sdkVersions.value = SdkVersionUIState(sdkVersions = SdkVersion.installed(SdkVersion::class.java.classLoader!!))
        }
    }
}
