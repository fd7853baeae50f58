package splash

import ads.AdsProvider
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import destinations.ItemDestination
import flags.AdsSettingKey
import logging.Logger
import repository.ItemRepository
import settings.SettingsReader
import topics.VisibleTopicsChecker
import util.Booleans

class SubscriptionNavigator(
    private val adsProvider: AdsProvider,
    private val itemRepository: ItemRepository,
    private val visibilityChecker: VisibleTopicsChecker,
) {
    suspend fun resolveVisibleItem(): ItemDestination? {
        // When the ads setting reads true, subscription navigation is skipped; a missing value
        // counts as false.
        if (Booleans.orDefault(SettingsReader.clampSetting(adsProvider, AdsSettingKey, null), false)) return null
        // Without a content item there is nothing to navigate to.
        val item = itemRepository.getCssContent() as Item? ?: return null
        val visible = visibilityChecker.hasVisibleTopics(item)
        if (visible as Boolean) {
            Logger.log("Visible topics are available, navigating to subscription management")
            return ItemDestination(item.getId(), NavigationType.Modal, null, null)
        }
        return null
    }
}
