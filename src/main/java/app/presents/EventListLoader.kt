/*
 * Loads the events for one event id, maps each through EventMapper and groups them with the
 * owner's layout provider. It then builds the stage titles and posts the finished item state to
 * the owner's LiveData. The owner PresentsLoader supplies every provider, database and output
 * LiveData used here.
 */
package app.presents

import app.core.dispatch.ItemUtils
import app.events.EventMapper
import app.fonts.FontsProvider
import app.item.util.buildItemState
import app.item.util.isAdsAllowed
import app.item.state.ItemImageState
import app.layout.DisplayState
import app.settings.StageDropdownTitle
import app.theme.AegColorPalette
import app.topic.ItemTitleCollector
import com.synotec.presents.data.model.Item

class EventListLoader(
    private val owner: PresentsLoader,
    private val eventId: Long,
    private val item: Item,
    private val colorPalette: AegColorPalette,
    private val fontsProvider: FontsProvider,
    private val domainKey: String,
    private val regionKey: String,
) {
    suspend fun load() {
        val events = owner.eventsProvider.getEvents(eventId).map {
            EventMapper.mapEvent(owner.itemsProvider, it)
        }
        // One ads check does two jobs: it picks the display state for the event groups and is
        // passed on to buildItemState.
        val isAdsAllowed = isAdsAllowed(owner, item, owner.adsProvider)
        val displayState = if (isAdsAllowed) DisplayState.SHOWN else DisplayState.HIDDEN
        val detailState = owner.layoutProvider.buildEventGroups(item, events, displayState, null)
        val topics = ItemTitleCollector.collectItemTitles(item, owner.itemsProvider)
        val stageTitle = ItemUtils.getSettingValue(item, StageDropdownTitle)

        val stage = owner.database.buildStageTitles(
            stageTitle,
            events,
            topics,
        )

        val eventListState = buildItemState(
            item,
            colorPalette,
            fontsProvider,
            detailState,
            stage.filterIsInstance<ItemImageState.HeaderItemImage>(),
            isAdsAllowed,
            owner.adsProvider,
            domainKey,
            regionKey,
        )
        // postValue lets load run off the main thread, and observers see the value on a later
        // main-thread pass.
        owner.liveData.postValue(eventListState)
    }
}
