package app.item.state

import text.TextStyle

/** How an item's weekend bar, day pills and stage rows look, and the item's own texts. */
data class ItemImageState(
    val weekendBarFontColor: Int,
    val weekendBarBorderColor: Int,
    val weekendBarBackgroundColor: Int,
    val weekendBarPillsBackgroundColor: Int,
    val weekendBarHeaderFont: TextStyle?,
    val titleHeaderFont: TextStyle?,
    val dayIndicatorFont: TextStyle?,
    val dayIndicators: List<DayIndicatorItemImage>,
    val headerChips: List<HeaderItemImage>,
    val weekendBarSelectedColor: Int,
    val weekendBarFontSelectedColor: Int,
    val isFavorite: Boolean,
    val showStageTimeRemindIcon: Boolean,
    val stageBackgroundColor: Int,
    val stageFontColor: Int,
    val itemHorizontalStagePadding: Boolean?,
    val isHideEventLocations: Boolean,
    val areDayPillItemsHidden: Boolean,
    val itemFullScreenWithoutBackgroundImage: Boolean,
    val title: String?,
    val description: String?,
    val weekendBarDescriptionLines: Int?,
) {
    /** A day pill: its label and whether it is the selected day. */
    data class DayIndicatorItemImage(val label: String, val selected: Boolean)

    /** A header chip (a stage row): its label and whether it is selected. */
    open class HeaderItemImage(val label: String, val selected: Boolean)
}
