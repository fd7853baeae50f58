/*
 * Drives splash startup. Start launches one AEG load, whose outcome either marks the screen ready
 * after syncing data or sets an ErrorType in uiState. Sync waits for that load and fetches data
 * only after it succeeded, Refresh runs a refresh, and a startup Navigate syncs again. The job
 * classes receive this model and read or update loadJob and uiState directly. startList suspends
 * until some state is ready.
 */
package splash

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.aegdata.AegDataInitializer
import app.aegdata.AegDataSource
import app.aegdata.LoadFailure
import app.aegdata.LoadSuccess
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import app.logging.Logger
import app.tracing.TraceManager
import app.settings.BoolUtils
import app.settings.ClampUtils
import app.settings.OfflineModeKey
import com.synotec.presents.data.exception.AegNoDataException
import com.synotec.presents.data.exception.AegNoInternetException
import com.synotec.presents.data.exception.AegWrapperException
import dagger.hilt.android.lifecycle.HiltViewModel
import holder.AdsHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
internal class SplashViewModel @Inject constructor(
    internal val aegDataInitializer: AegDataInitializer,
    internal val aegDataSource: AegDataSource,
    internal val adsProvider: KeywordNormalizer,
    internal val analyticsTracker: AppFeatureHelper,
    internal val performanceManager: TraceManager,
    internal val adsHolder: AdsHolder,
) : ViewModel() {
    /**
     * Set by Start and never cleared here, so every later Start does nothing. PostLoadJob joins
     * it, and while it is null that wait is skipped.
     */
    internal var loadJob: kotlinx.coroutines.Job? = null
    internal var connectivityJob: kotlinx.coroutines.Job? = null

    /**
     * Starts as loading and not ready. This model and its jobs change it through update, which
     * applies each change atomically.
     */
    internal val uiState = MutableStateFlow(SplashState(isLoading = true, isReady = false, error = null))
    internal val stateFlow = uiState.asStateFlow()

    suspend fun loadData() {
        // Resets the initializer's stored state before loading, so a state left from an earlier
        // load is not taken as this one's.
        aegDataInitializer.state.set(null)

        when (val result = aegDataInitializer.load()) {
            is LoadSuccess -> markReady()

            is LoadFailure -> {
                val exception = result.exception
                when {
                    exception is AegNoInternetException -> {
                        // Only an explicit false for OfflineModeKey shows the offline error. True,
                        // or a null result, marks the screen ready without data.
                        if (BoolUtils.toBooleanOrNull(ClampUtils.readSetting(adsProvider, OfflineModeKey, null)) == false) {
                            uiState.update { it.copy(error = ErrorType.OFFLINE) }
                        } else {
                            markReady()
                        }
                    }

                    exception is AegWrapperException -> {
                        if (exception.hasCachedData) {
                            // Cached data is available, so startup goes on.
                            Logger.log("Data loaded from cache")
                            markReady()
                        } else {
                            Logger.recordException(exception)
                            uiState.update { it.copy(error = ErrorType.UNKNOWN) }
                        }
                    }

                    exception is AegNoDataException -> {
                        uiState.update { it.copy(error = ErrorType.NO_DATA) }
                    }

                    else -> {
                        Logger.recordException(exception)
                        uiState.update { it.copy(error = ErrorType.UNKNOWN) }
                    }
                }
            }
        }
    }

    fun onAction(action: SplashAction) {
        when (action) {
            SplashAction.Start -> {
                // A second Start is ignored once the first has launched, even after that load has
                // finished.
                if (loadJob == null) {
                    uiState.update { it.copy(isLoading = true, isReady = false, error = null) }
                    loadJob = viewModelScope.launch(Dispatchers.IO) { LoadAegDataJob(this@SplashViewModel).run() }
                }
            }

            SplashAction.Sync -> {
                if (connectivityJob == null) {
                    // The finally block also runs on cancel or failure, so the slot is always
                    // freed.
                    connectivityJob = viewModelScope.launch {
                        try {
                            // PostLoadJob joins loadJob first, so a Sync sent during a load waits
                            // for it to end.
                            withContext(Dispatchers.IO) { PostLoadJob(this@SplashViewModel).run() }
                        } finally {
                            connectivityJob = null
                        }
                    }
                }
            }

            // Refresh has no guard, so each action launches another refresh job.
            SplashAction.Refresh -> {
                uiState.update { it.copy(isLoading = true) }
                viewModelScope.launch(Dispatchers.IO) { RefreshStateJob(this@SplashViewModel).run() }
            }

            is SplashAction.Navigate -> {
                if (action.isStartup) {
                    // Non-startup navigations skip this extra sync.
                    viewModelScope.launch(Dispatchers.IO) { NavigationSyncJob(this@SplashViewModel).run() }
                }
            }
        }
    }

    /** The ordered start list for the launch [intent], built once the content is ready. */
    suspend fun startList(intent: Intent): Collection<Any?> {
        // Returns at once if the current state is already ready, since a StateFlow hands its
        // current value to new collectors.
        stateFlow.first { it.isReady }
        return loadAllTopics(adsHolder, intent)
    }

    suspend fun markReady() {
        // The trace starts before the sync, so the sync's time falls after its start.
        performanceManager.startTrace("app_start_sync_to_navigation")
        aegDataSource.sync()
        // Clears any earlier error while setting the screen ready.
        uiState.update { it.copy(isLoading = false, isReady = true, error = null) }
    }
}
