package app.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdsConfig
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import app.notifications.NotificationHelper
import app.inbox.InboxNotificationManager
import app.settings.AdsFlagKey
import app.settings.AdsValueKey
import app.settings.BoolUtils
import app.settings.ClampUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StartupViewModel(
    val sessionRepository: AppFeatureHelper,
    val pushManager: PushManager,
    val notificationHelper: NotificationHelper,
    adsProvider: KeywordNormalizer,
    val pinpointInteractor: InboxNotificationManager,
) : ViewModel() {
    val state = MutableLiveData<Int>()
    internal val adsLiveData: LiveData<AdsConfig> = MutableLiveData<AdsConfig>().also {
        // Both settings are read once at construction, and a later change does not reach this
        // LiveData.
        it.value = AdsConfig(
            BoolUtils.toBoolean(ClampUtils.readSetting(adsProvider, AdsFlagKey, null), false),
            ClampUtils.readSetting(adsProvider, AdsValueKey, null),
        )
    }

    init {
        // Collects messages on IO until viewModelScope is cancelled when this view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) { StartupInitJob(this@StartupViewModel).run() }
    }
}
