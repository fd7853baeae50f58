package app.pulse

import app.settings.DefaultBannerActionURL
import app.settings.DefaultBannerImageURL
import app.settings.WristbandRegistrationBannerActionUrlSetting
import app.settings.WristbandRegistrationBannerImageUrlSetting
import app.settings.ElevateWristbandActivationSuccessHeadlineSetting
import app.settings.ClampUtils
import com.synotec.presents.data.model.Item

internal class ItemAdsUpdateJob(
    private val item: Item,
    private val ownerName: String,
    private val viewModel: AdsViewModel
) {
    suspend fun run() {
        // A missing headline becomes an empty string, never null.
        val label = item.extraProperties[ElevateWristbandActivationSuccessHeadlineSetting.KEY.key].orEmpty()

        // Item-specific banner settings win; the default from adsProvider is used only when the
        // item has none, and the result may still be null.
        val bannerImageUrl = item.extraProperties[WristbandRegistrationBannerImageUrlSetting.KEY.key]
            ?: ClampUtils.readSetting(viewModel.adsProvider, DefaultBannerImageURL, null)

        val bannerActionLink = item.extraProperties[WristbandRegistrationBannerActionUrlSetting.KEY.key]
            ?: ClampUtils.readSetting(viewModel.adsProvider, DefaultBannerActionURL, null)

        val uiState = PulseCongratsUiState(
            text = label,
            bannerImageUrl = bannerImageUrl,
            bannerActionLink = bannerActionLink
        )

        // Emitting to a MutableStateFlow never suspends, and a state equal to the current one is
        // not delivered again.
        viewModel.mutableState.emit(uiState)
    }
}
