/*
 * Backs the settings screen. It merges two refresh states into settingsLiveData and resolves four
 * configurable URLs into stateFlow once, during construction. It also starts two background loads:
 * one posts the selected item and the other posts the destination pair. The item load runs on
 * Default and the URL load on IO, both in viewModelScope, so both are cancelled when the view
 * model is cleared and may finish in either order. Observers read them through the View and alias
 * properties, which return these same objects.
 */
package app.presents.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.config.ClampUtils
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import app.destinations.DestinationRepository
import l4.DestinationResolver
import app.features.Feature
import app.navigation.Destination
import app.navigation.Navigator
import app.refresh.RefreshNotifier
import app.settings.DefaultedSetting
import app.settings.FestivalTermsOfUseUrlSetting
import app.settings.PrivacyChoicesUrlSetting
import app.settings.PrivacyUrlSetting
import app.settings.TermsOfUseUrlSetting
import app.util.AppHelpers
import com.synotec.presents.data.model.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import java.net.MalformedURLException
import java.net.URL
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @Named("settings")
    val scope: AppUtilities,
    val repository: DestinationRepository,
    val navigator: Navigator,
    val featureLocator: DestinationResolver,
    refreshNotifier: RefreshNotifier,
    val adsProvider: KeywordNormalizer,
) : ViewModel() {

    /**
     * Assigned in init from the merged refresh states; while it is observed, collection runs on
     * IO.
     */
    val settingsLiveData: LiveData<*>
    val privacyUrls: MutableLiveData<Item> = MutableLiveData()

    /**
     * Each View property is the same object as its mutable source, typed as LiveData, so whatever
     * the loads post appears there.
     */
    val privacyUrlsView: LiveData<Item> = privacyUrls
    val stateFlow: StateFlow<SettingsState>
    val urls: MutableLiveData<List<Destination>> = MutableLiveData()

    val urlsView: LiveData<List<Destination>> = urls
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The flag of the settings feature that init looks up ([Feature]); the screen's extra row shows once it is true.
     * That lookup's cast fails on any handler found, so no such feature runs in the program: the flag stays false.
     */
    val pendingFlow: StateFlow<Boolean> = MutableStateFlow(false)

    /** The settings screen's names for [privacyUrls] and [settingsLiveData]. */
    val crudState: LiveData<Item> get() = privacyUrls
    val urlsLiveData: LiveData<*> get() = settingsLiveData

    init {
        // Values from both states interleave in arrival order, so the LiveData holds whichever
        // state emitted last.
        val settingsStates = listOf(refreshNotifier.primaryState, refreshNotifier.secondaryState)
        settingsLiveData = settingsStates.merge().asLiveData(Dispatchers.IO)
        val initialState = SettingsState(null, null, null, null)
        // The all-null state is replaced before this constructor returns, so collectors first see
        // the resolved URLs.
        val w0 = MutableStateFlow(initialState)
        stateFlow = w0.asStateFlow()

        val outerAction = featureLocator.findHandler(Feature::class.java)
        if (outerAction != null) {
            throw ClassCastException()
        }

        // Neither launch is awaited, so the constructor returns before the item or the
        // destinations are posted.
        viewModelScope.launch(Dispatchers.Default) {
            FetchItemCoroutine(this@SettingsViewModel).run()
        }

        viewModelScope.launch(Dispatchers.IO) {
            ResolveUrlsCoroutine(this@SettingsViewModel).run()
        }

        // A compare-and-set retry: the loop reads the current value and builds a fresh state from
        // four newly resolved URLs. If another writer changed the value in between, it tries
        // again.
        var o: SettingsState
        do {
            o = w0.value
            val s = resolveUrl(PrivacyUrlSetting)
            val s1 = resolveUrl(TermsOfUseUrlSetting)
            val s2 = resolveUrl(FestivalTermsOfUseUrlSetting)
            val s3 = resolveUrl(PrivacyChoicesUrlSetting)
            val rec = SettingsState(s, s1, s2, s3)
        } while (!w0.compareAndSet(o, rec))
    }

    /** Configured URL for [x]; null when set to "none", the default when missing or not a valid link. */
    fun resolveUrl(x: DefaultedSetting): String? {
        val f1 = adsProvider
        val s = ClampUtils.getConfigString(f1, x, null)
        // The comparison ignores case, so "NONE" or "None" also disable the link and skip the
        // default.
        if ("none".equals(s, true)) {
            return null
        }

        var s1: String? = null
        if (s != null) {
            try {
                URL(s)
                s1 = s
            } catch (ignored: MalformedURLException) {
                if (AppHelpers.internalResourceId(s) != null) {
                    s1 = s
                }
            }
        }

        // Example: a value "ftp-x" has no protocol and resolves no resource id, so it falls back
        // to x.default, the same as a missing key.
        return s1 ?: x.default
    }
}

/** The item the settings screen links to ([LoadSelectedItemCoroutine] over this scope's settings and items). */
suspend fun AppUtilities.loadSelectedItem(): Item? = LoadSelectedItemCoroutine(this).run()
