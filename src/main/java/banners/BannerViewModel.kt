package banners

import android.content.Context
import androidx.lifecycle.ViewModel
import app.banner.BannerConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A screen's banner: [bannerState] the item whose screen shows it with its config, and the banners the user closed,
 * kept in the app's preferences so that a closed banner stays closed.
 */
@HiltViewModel
class BannerViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel() {
    private val preferences = context.getSharedPreferences("banners", Context.MODE_PRIVATE)

    val bannerState = MutableStateFlow<Pair<Int?, BannerConfig>?>(null)

    fun isDismissed(bannerId: Int) = "$bannerId" in preferences.getStringSet(DISMISSED, emptySet()).orEmpty()

    /** Stores [bannerId] as closed; the banner shown goes if it is that one. */
    fun dismissBanner(bannerId: Int) {
        preferences.edit().putStringSet(DISMISSED, preferences.getStringSet(DISMISSED, emptySet()).orEmpty() + "$bannerId").apply()
        if (bannerState.value?.second?.id == bannerId) bannerState.value = null
    }

    private companion object {
        const val DISMISSED = "dismissedBanners"
    }
}
