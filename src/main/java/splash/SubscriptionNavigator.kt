/*
 * Decides whether startup should open subscription management as a modal for the current item. It
 * returns null when the ads setting is on, when the repository has no item, or when that item has
 * no visible topics.
 */
package splash

import ads.AdsProvider
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import destinations.ItemDestination
import flags.AdsSettingKey
import logging.Logger
import repository.ItemsRepository
import repository.getCssContent
import app.settings.ClampUtils
import topics.VisibleTopicsChecker
import util.Booleans
import javax.inject.Inject

class SubscriptionNavigator @Inject constructor(
    private val adsProvider: AdsProvider,
    private val itemRepository: ItemsRepository,
    private val visibilityChecker: VisibleTopicsChecker,
) {
    suspend fun resolveVisibleItem(): ItemDestination? {
        // A missing setting counts as false, so the check goes on to the repository.
        if (Booleans.orDefault(ClampUtils.readSetting(adsProvider, AdsSettingKey, null), false)) return null
        val item = itemRepository.getCssContent() ?: return null
        val visible = visibilityChecker.hasVisibleTopics(item)
        if (visible) {
            Logger.d("Visible topics are available, navigating to subscription management")
            return ItemDestination(item.id, NavigationType.Modal, null, null)
        }
        return null
    }
}
