package barconfig

import android.graphics.Typeface
import android.view.View
import app.core.Dispatcher
import app.theme.AegColorRole
import com.synotec.source.R
import events.AllStages
import theme.AegColorPalette
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown
import dropdown.DropdownItem
import dropdownmodel.OnOpenedListener
import dropdownmodel.OnSelectedListener
import events.EventListItem
import events.Stage
import events.Weekend

/** What the weekend bar shows (weekends with their days, stages) and how it is styled, for one mode (list or grid). */
data class WeekendBarConfig(
    val weekends: List<Weekend>,
    val stages: List<Stage>,
    val backgroundColor: Int,
    val surfaceColor: Int,
    val textColor: Int,
    val stageTextColor: Int,
    val iconColor: Int,
    val selectedColor: Int,
    val eventGroups: List<EventListItem>? = null,
    val defaultStageName: String? = null,
    val isStageFilterEnabled: Boolean = true,
    val isStageFilterLocked: Boolean = false,
    val isEventGroupFilterLocked: Boolean = false,
    val isPhoneLandscape: Boolean = false,
    val isLoading: Boolean = false,
    val hideReminderButton: Boolean = true,
    val dropdownTextStyle: Typeface? = null,
    val dropdownPopupStyle: Typeface? = null,
    val chipTextStyle: text.TextStyle? = null,
    val chipTextSize: Int = 14,
    /** Width of the stage dropdown in dp, or null to fit its text. */
    val stageTextAppearance: Int? = null,
    /** The search is in the bar itself (large screens). */
    val isQuickSearch: Boolean = false,
    /** The item whose weekends these are (0 for none). */
    val eventId: Int = 0,
) {
    /** Every day of the weekends. */
    val days: List<EventListItem> get() = weekends.flatMap { it.eventGroups }

    /** Every event of the weekends (a schedule page's items). */
    val items: List<events.EventItem> get() = days.flatMap { it.eventItemList }
}

/**
 * A bar config of [weekends] (of item [eventId]) and, after "all stages", [stages], in [palette]'s colours; [dayTabs]
 * locks the day selectors.
 */
fun scheduleConfigOf(
    context: android.content.Context, palette: AegColorPalette, weekends: List<Weekend>, stages: List<Stage>, dayTabs: Boolean,
    eventId: Int = 0,
) = WeekendBarConfig(
    weekends, listOf(AllStages(context.getString(R.string.schedule_all_stages))) + stages,
    palette.getColor(AegColorRole.Background), palette.getColor(AegColorRole.Background), palette.getColor(AegColorRole.Font),
    palette.getColor(AegColorRole.Font), palette.getColor(AegColorRole.Icon), palette.getColor(AegColorRole.ACCENT),
    isEventGroupFilterLocked = dayTabs, eventId = eventId,
)

/**
 * Fills [this] bar (both modes) with [weekends] and, after "all stages", [stages], in [palette]'s colours; a day picked
 * goes to [onDay]. With [dayTabs] the days are picked in the screen's tabs, so the bar's day selectors are locked.
 */
fun WeekendBar.showWeekends(
    analytics: Dispatcher, palette: AegColorPalette, weekends: List<Weekend>, stages: List<Stage>, dayTabs: Boolean,
    onDay: (EventListItem) -> Unit,
) {
    val config = scheduleConfigOf(context, palette, weekends, stages, dayTabs)
    setup(analytics, config, null, config, onDay)
}

/** The entry a dropdown of the bar starts on ([kind] 0 stage, 1 weekend, 2 day); null keeps its last one. */
class DropdownInitializer(private val bar: WeekendBar, private val config: WeekendBarConfig, private val kind: Int) :
    (List<DropdownItem>) -> DropdownItem? {
    override fun invoke(items: List<DropdownItem>): DropdownItem? = when (kind) {
        0 -> WeekendBar.findStage(bar, config, config.stages)
        1 -> null
        else -> bar.lastSelectedWeekend?.let { it.eventGroups.getOrNull(bar.indexOfSelectedGroup(it)) }
    }
}

/** A weekend picked: its days fill the day selectors, and its selected day is shown. */
class WeekendSelectedListener(private val bar: WeekendBar, private val config: WeekendBarConfig, private val analytics: Dispatcher) :
    OnSelectedListener {
    override fun onSelected(index: Int) {
        bar.populateChips(config, analytics)
        bar.lastSelectedWeekend?.let { bar.selectEventGroup(bar.indexOfSelectedGroup(it)) }
    }
}

/** A day picked in the day dropdown. */
class EventGroupSelectedListener(private val bar: WeekendBar) : OnSelectedListener {
    override fun onSelected(index: Int) = bar.selectEventGroup(index)
}

/** A stage picked: the selected day is shown again, narrowed to it. */
class StageSelectedListener(private val bar: WeekendBar) : OnSelectedListener {
    override fun onSelected(index: Int) {
        bar.lastSelectedWeekend?.let { bar.selectEventGroup(bar.indexOfSelectedGroup(it)) }
    }
}

/** A dropdown opened: the bar scrolls it into view. */
class DropdownOpenedListener(private val bar: WeekendBar, @Suppress("unused") private val kind: Int) : OnOpenedListener {
    override fun onOpened(dropdown: View) = WeekendBar.scrollToDropdown(bar, dropdown as WeekendBarDropdown)
}
