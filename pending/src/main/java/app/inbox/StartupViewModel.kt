// These lines of the first commit's app/inbox/StartupViewModel.kt (lines 27-34, `adsLiveData`, with their imports) wait
// here; the rest of the file is built at src/main/java/app/inbox/StartupViewModel.kt, where `adsLiveData` holds a
// constant ToolbarState. They build an `app.ads.AdsConfig` from two settings, `AdsFlagKey` and `AdsValueKey`, which no
// file declares, and the observer InboxFragment sets on `adsLiveData` (LambdaDispatcher kind 5, which binds the inbox
// toolbar) reads a ToolbarState, so an AdsConfig would fail its cast.
package app.inbox

import app.ads.AdsConfig
import app.settings.AdsFlagKey
import app.settings.AdsValueKey
import app.settings.BoolUtils
import app.settings.ClampUtils

internal class StartupViewModel {
    internal val adsLiveData: LiveData<AdsConfig> = MutableLiveData<AdsConfig>().also {
        // Both settings are read once at construction, and a later change does not reach this
        // LiveData.
        it.value = AdsConfig(
            BoolUtils.toBoolean(ClampUtils.readSetting(adsProvider, AdsFlagKey, null), false),
            ClampUtils.readSetting(adsProvider, AdsValueKey, null),
        )
    }
}
