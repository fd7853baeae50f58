/*
 * Resolves the congratulation headline, banner image and banner link for an item and emits them as
 * one PulseCongratsUiState on the view model's state flow. Each banner value comes from the item's
 * own setting first and falls back to a default setting read through adsProvider. A missing
 * headline becomes an empty string.
 */
package app.pulse

import app.core.dispatch.ItemUtils
import app.settings.DefaultBannerActionURL
import app.settings.DefaultBannerImageURL
import app.settings.WristbandRegistrationBannerActionUrlSetting.KEY as WristbandRegistrationBannerActionURL
import app.settings.WristbandRegistrationBannerImageUrlSetting.KEY as WristbandRegistrationBannerImageURL
import app.settings.ElevateWristbandActivationSuccessHeadlineSetting.KEY as WristbandActivationSuccessHeadlineSetting
import app.settings.ClampUtils
import com.synotec.presents.data.model.Item

internal class ItemAdsUpdateJob(
    private val item: Item,
    private val ownerName: String,
    private val viewModel: AdsViewModel
) {
    suspend fun run() {
        // Only the headline lookup gets ownerName as its stream parameter; that is the placement
        // id the view model passes.
        val label = ItemUtils.resolveSetting(
            setting = WristbandActivationSuccessHeadlineSetting,
            item = item,
            streamParam = ownerName
        ).orEmpty()

        val bannerImageUrl = ItemUtils.resolveSetting(
            setting = WristbandRegistrationBannerImageURL,
            item = item,
            streamParam = null
        ) ?: ClampUtils.getSetting(
            repository = viewModel.adsProvider,
            setting = DefaultBannerImageURL,
            null
        )

        val bannerActionLink = ItemUtils.resolveSetting(
            setting = WristbandRegistrationBannerActionURL,
            item = item,
            streamParam = null
        ) ?: ClampUtils.getSetting(
            repository = viewModel.adsProvider,
            setting = DefaultBannerActionURL,
            null
        )

        val uiState = PulseCongratsUiState(
            text = label,
            bannerImageUrl = bannerImageUrl,
            bannerActionLink = bannerActionLink
        )

        // The StateFlow drops a state equal to the current one, so running the job again with
        // unchanged settings notifies no collector.
        viewModel.mutableState.emit(uiState)
    }
}
