/*
 * Draws a schedule filter bar with a weekend dropdown, a stage dropdown, an event-group dropdown
 * or chip row, and a reminder button. Which of two WeekendBarConfig values drives it depends on
 * mode. setup stores the dispatcher, callbacks and configs, then updateContent rebinds every
 * control; a change of mode or a reset reruns it. The weekend and stage are read back from the
 * dropdowns' lastSelectedIndex, while the event group is held by title in selectedEventName, which
 * survives state saving along with mode. selectEventGroup records a choice, fills selectionStore,
 * passes a stage-filtered group to onEventGroupSelected and logs analytics.
 */
package com.synotec.source.core.ui.weekendBar

import app.core.Dispatcher
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import barconfig.DropdownInitializer
import barconfig.DropdownOpenedListener
import barconfig.EventGroupSelectedListener
import barconfig.StageSelectedListener
import barconfig.WeekendBarConfig
import barconfig.WeekendSelectedListener
import chipfactory.createChip
import com.synotec.source.R
import com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown
import com.synotec.source.databinding.ViewWeekendBarBinding
import com.google.firebase.analytics.FirebaseAnalytics
import dropdownmodel.DropdownConfig
import events.AllStages
import events.EventListItem
import events.Stage
import events.Weekend
import events.findFirstDay
import app.ui.handlers2.ClickDispatcher
import app.webview.ReminderController
import app.startup2.WeekendStore

class WeekendBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    // Properties
    var gridConfig: WeekendBarConfig? = null
    var listConfig: WeekendBarConfig? = null
    /**
     * Setting the same mode again does nothing; a new mode swaps the active config and rebuilds
     * the bar.
     */
    var mode: Mode = Mode.LIST
        set(value) {
            if (field == value) return
            field = value
            updateContent()
        }

    // Callbacks
    private val config: WeekendBarConfig?
        get() = when (mode) {
            Mode.LIST -> listConfig
            Mode.GRID -> gridConfig
        }
    var callbacks: ReminderController? = null
    private var analyticsManager: Dispatcher? = null
    var onEventGroupSelected: ((EventListItem) -> Unit)? = null

    /** Where the screen keeps the weekend and day picked last (the activity's), if it keeps them. */
    var selectionStore: WeekendStore? = null

    var selectedEventName: String? = null
    val binding: ViewWeekendBarBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_weekend_bar, this)
        binding = ViewWeekendBarBinding.bind(this)
    }

    enum class Mode {
        LIST,
        GRID
    }

    /**
     * Maps the stage dropdown's saved index onto the active config's stages; the result is null
     * when nothing is selected or the index is past the end of the list.
     */
    private fun getLastSelectedStage(): Stage? {
        return binding.stageDropdown.lastSelectedIndex
            ?.toInt()
            ?.let { index -> config?.stages?.getOrNull(index) }
    }

    /**
     * Works the same way for weekends: null without a selection, without a config, or when the
     * index no longer fits the active list.
     */
    val lastSelectedWeekend: Weekend?
        get() {
            val index = binding.weekendDropdown.lastSelectedIndex
            if (index != null) {
                val item = index.toInt()
                val config = config
                if (config != null) {
                    val list = config.weekends
                    if (list != null) {
                        return list.getOrNull(item)
                    }
                }
            }
            return null
        }

    /**
     * Matches each group's title against selectedEventName, so with duplicate titles the first
     * group wins.
     */
    val lastSelectedEventGroup: EventListItem?
        get() {
            val weekend = lastSelectedWeekend ?: return null
            val eventGroups = weekend.eventGroups ?: return null
            return eventGroups.find {
                it.title == selectedEventName
            }
        }

    /**
     * Falls back in two steps: first the group titled selectedEventName, else the group that
     * findFirstDay picks, else 0. With titles [Fri, Sat, Sun] and selectedEventName Sat, the
     * result is 1.
     */
    fun indexOfSelectedGroup(weekend: Weekend): Int {
        val index =
            weekend.eventGroups.indexOfFirst { it.title == selectedEventName }.takeIf { it != -1 }

        val firstDay = weekend.eventGroups.findFirstDay()
        return index ?: weekend.eventGroups.indexOfFirst { it == firstDay }
            .takeIf { it != -1 } ?: 0
    }

    fun dismissPopups() {
        binding.weekendDropdown.popupWindow?.dismiss()
        binding.eventGroupDropdown.popupWindow?.dismiss()
        binding.stageDropdown.popupWindow?.dismiss()
    }

    /**
     * All fields are assigned before updateContent, which returns early until both the dispatcher
     * and the active config are set.
     */
    fun setup(
        analyticsManager: Dispatcher?,
        listConfig: WeekendBarConfig,
        callbacks: ReminderController?,
        gridConfig: WeekendBarConfig,
        onEventGroupSelected: ((EventListItem) -> Unit)?
    ) {
        this.listConfig = listConfig
        this.callbacks = callbacks
        this.gridConfig = gridConfig
        this.analyticsManager = analyticsManager
        this.onEventGroupSelected = onEventGroupSelected
        updateContent()
    }

    /** [setup] under the name the line-up's weekend binding calls. */
    fun bind(
        analyticsManager: Dispatcher?,
        listConfig: WeekendBarConfig,
        callbacks: ReminderController?,
        gridConfig: WeekendBarConfig,
        onEventGroupSelected: ((EventListItem) -> Unit)?,
    ) = setup(analyticsManager, listConfig, callbacks, gridConfig, onEventGroupSelected)

    // State
    override fun onRestoreInstanceState(state: Parcelable?) {
        // The cast expects the state that onSaveInstanceState produced. selectedEventName is
        // restored before mode because a changed mode reruns updateContent, which reselects the
        // group by that name.
        val savedState = state as WeekendBarSavedState
        super.onRestoreInstanceState(savedState.superState)
        selectedEventName = savedState.lastSelectedEventGroupTitle
        mode = savedState.mode
    }

    override fun onSaveInstanceState(): Parcelable {
        return WeekendBarSavedState(
            super.onSaveInstanceState(),
            selectedEventName,
            mode
        )
    }

    // Content
    fun updateContent() {
        // Nothing is drawn until setup has supplied a dispatcher and a config.
        val analyticsManager = analyticsManager ?: return
        val config = config ?: return
        val topPadding = resources.getDimensionPixelSize(R.dimen.space_xxs)
        val bottomPadding = resources.getDimensionPixelSize(2131166136)
        setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
        setBackgroundColor(config.backgroundColor)
        // The bar shows only when the active config has at least one weekend and the device is not
        // a phone in landscape.
        isVisible =
            config.weekends.isNotEmpty() && !config.isPhoneLandscape
        // Any open popup is closed before the dropdowns are rebound with new items.
        dismissPopups()

        // The last argument is true when the stage filter is off, there are no stages, the phone
        // is in landscape or the filter is locked.
        binding.stageDropdown.bind(
            DropdownConfig(
                config.surfaceColor,
                config.stageTextColor,
                config.dropdownTextStyle,
                config.dropdownPopupStyle,
                config.stageTextAppearance
            ),
            config.stages,
            DropdownInitializer(this, config, 0),
            !config.isStageFilterEnabled ||
                    config.stages.isEmpty() ||
                    config.isPhoneLandscape ||
                    config.isStageFilterLocked
        )

        // The last argument is false only with two or more weekends outside phone landscape; a
        // single weekend gives true.
        binding.weekendDropdown.bind(
            DropdownConfig(
                config.surfaceColor,
                config.textColor,
                config.dropdownTextStyle,
                config.dropdownPopupStyle,
                null
            ),
            config.weekends,
            DropdownInitializer(this, config, 1),
            !(config.weekends.size > 1 && !config.isPhoneLandscape)
        )

        binding.weekendDropdown.setOnSelectedListener(WeekendSelectedListener(this, config, analyticsManager))
        binding.weekendDropdown.setOnOpenedListener(DropdownOpenedListener(this, 2))

        // The chips are built first because populateChips sets the visibility that the listener
        // choice below reads.
        populateChips(config, analyticsManager)
        val currentConfig = this.config
        binding.reminderButton.apply {
            if (currentConfig != null) {
                visibility = if (currentConfig.hideReminderButton) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.reminderDivider.visibility = if (currentConfig.hideReminderButton) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }.setOnClickListener(ClickDispatcher(16, this))

        // Only one selection path is wired: the dropdown's listener when the dropdown is visible,
        // otherwise the chip row's index callback straight into selectEventGroup when the chips
        // are visible.
        binding.eventGroupDropdown.run {
            when (this.isVisible) {
                true -> {
                    this.setOnSelectedListener(EventGroupSelectedListener(this@WeekendBar))
                    setOnOpenedListener(DropdownOpenedListener(this@WeekendBar, 0))
                }

                else -> this@WeekendBar.binding.eventGroupChips.run {
                    if (this.isVisible) {
                        setOnSelectedListener(this@WeekendBar::selectEventGroup)
                    }
                }
            }
        }

        binding.stageDropdown.setOnSelectedListener(StageSelectedListener(this))
        binding.stageDropdown.setOnOpenedListener(DropdownOpenedListener(this, 1))
        // Each rebuild reselects the remembered or first-day group, so while a weekend is selected
        // it also invokes onEventGroupSelected and logs a Select Day event.
        lastSelectedWeekend?.let { indexOfSelectedGroup(it) }?.let(::selectEventGroup)
    }

    fun populateChips(config: WeekendBarConfig, analyticsManager: Dispatcher) {
        // Nothing is built until a weekend is selected.
        val weekend: Weekend = lastSelectedWeekend ?: return
        val isLocked = config.isPhoneLandscape || config.isEventGroupFilterLocked
        val isLoading = config.isLoading
        // While loading, the selector applies when there are fewer than five groups; otherwise it
        // applies only with at most one weekend. For example, two weekends while not loading give
        // false.
        val shouldShowSelector = when {
            isLoading -> weekend.eventGroups.size < 5
            else -> config.weekends.size <= 1
        }

        binding.eventGroupDropdown.bind(
            DropdownConfig(
                config.surfaceColor,
                config.textColor,
                config.dropdownTextStyle,
                config.dropdownPopupStyle,
                null
            ),
            weekend.eventGroups,
            DropdownInitializer(this, config, 2),
            shouldShowSelector || isLocked
        )

        val existingSelectedEventGroups = weekend.eventGroups
        val eventGroupIndex = indexOfSelectedGroup(weekend)
        binding.eventGroupChips.run {
            // The chips appear only when the selector applies and landscape or the config does not
            // lock the filter.
            visibility = if (shouldShowSelector && !isLocked) View.VISIBLE else View.GONE
            // Old chips are cleared first so that repeated rebuilds do not stack duplicates.
            removeAllViews()

            existingSelectedEventGroups.forEachIndexed { index, group ->
                val isSelected = index == eventGroupIndex
                createChip(
                    this,
                    context,
                    index,
                    group.title,
                    config.chipTextStyle,
                    config.iconColor,
                    config.chipTextSize,
                    config.surfaceColor,
                    config.selectedColor,
                    config.iconColor,
                    config.selectedColor
                ).run {
                    // Only the chip at the index from indexOfSelectedGroup starts checked.
                    setChecked(isSelected)
                    // This listener only logs analytics and does not call selectEventGroup.
                    setOnClickListener {
                        // One select-filter event is logged when a chip is tapped, labelled with the
                        // 1-based position, e.g. "Weekend 1" for index 0.
                        val bundle = analyticsManager.buildEventBundle(
                            "Weekend ${index + 1}", ""
                        )
                        bundle.putString(
                            "Name",
                            Dispatcher.sanitizeKey(40, "Schedule - Select Filter")
                        )
                        bundle.putString(
                            "Category",
                            Dispatcher.sanitizeKey(100, "Schedule")
                        )
                        bundle.putString(
                            "Action",
                            Dispatcher.sanitizeKey(100, "SelectFilter")
                        )
                        analyticsManager.firebaseAnalytics.logEvent("Schedule_SelectFilter", bundle)
                    }
                }
            }
        }
    }

    /** The config of the mode on show (the timetable's collector reads its days). */
    val uiState: WeekendBarConfig? get() = config

    /** [dismissPopups] as my schedule calls it when it hides. */
    fun collapse() = dismissPopups()

    /** The reminder button's outcome: active once the weekend went into the calendar. */
    fun onCalendarResult(added: Boolean) = setNotificationButtonBackground(added)

    /**
     * Returns false both when gridConfig is unset and when it has no weekends.
     */
    fun hasGridWeekends(): Boolean {
        return gridConfig?.weekends?.isNotEmpty() == true
    }

    /**
     * Clears the weekend and stage titles and drops event groups and the landscape flag from both
     * configs, then rebuilds. selectedEventName is kept, so the same group title is picked again
     * if it still exists.
     */
    fun reset() {
        binding.weekendDropdown.selectedTitle = null
        binding.stageDropdown.selectedTitle = null
        listConfig = listConfig?.copy(
            eventGroups = null,
            isPhoneLandscape = false
        )
        gridConfig = gridConfig?.copy(
            eventGroups = null,
            isPhoneLandscape = false
        )
        updateContent()
    }

    fun selectEventGroup(index: Int) {
        val weekend = lastSelectedWeekend ?: return
        val eventGroups = weekend.eventGroups ?: return
        // Returns without effect when no weekend is selected or the index is outside that
        // weekend's groups.
        val item: EventListItem = eventGroups.getOrNull(index) ?: return

        selectedEventName = item.title
        // The store gets the unfiltered group; only the callback below sees the stage filter.
        selectionStore?.let {
            it.lastSelectedWeekend = weekend
            it.lastSelectedEventGroup = item
        }
        onEventGroupSelected?.let {
            // With a specific stage selected, other than AllStages, only items whose event
            // location title equals the stage name ignoring case are kept, so stage main keeps
            // items at Main. Otherwise the group passes unchanged.
            val group: EventListItem = item.let { eventGroup ->
                val selectedStage = getLastSelectedStage().takeUnless { it is AllStages } ?: return@let eventGroup
                eventGroup.copy(
                    eventItemList = eventGroup.eventItemList.filter {
                        selectedStage.name.equals(it.event.location?.title, ignoreCase = true)
                    }
                )
            }
            it(group)
        }
        analyticsManager?.run {
            val bundle = buildEventBundle(item.title, "")
            bundle.putString("Name", Dispatcher.sanitizeKey(40, "Schedule - Select Day"))
            bundle.putString("Category", Dispatcher.sanitizeKey(100, "Schedule"))
            bundle.putString("Action", Dispatcher.sanitizeKey(100, "SelectDay"))
            firebaseAnalytics.logEvent("Schedule_SelectDay", bundle)
        }
    }

    fun setNotificationButtonBackground(isActive: Boolean) {
        // Does nothing without an active config. Active fills with selectedColor and a size_xxs
        // stroke; inactive uses surfaceColor and a space_xxxs stroke, and both use iconColor for
        // tint and border.
        config?.let { config ->
            binding.reminderButton.apply {
                setImageTintList(ColorStateList.valueOf(config.iconColor))
            }.background = GradientDrawable().apply {
                setColor(
                    ColorStateList.valueOf(
                        when {
                            isActive -> config.selectedColor
                            else -> config.surfaceColor
                        }
                    )
                )
                setStroke(
                    resources.getDimensionPixelSize(
                        if (isActive) R.dimen.size_xxs else R.dimen.space_xxxs
                    ),
                    config.iconColor
                )
                cornerRadius =
                    resources.getDimensionPixelSize(2131166116).toFloat()
            }
        }
    }

    companion object {
        // Initial selection for the stage dropdown: the last selected stage, else the config's default stage.
        @JvmStatic
        fun findStage(
            weekendBar: WeekendBar,
            config: WeekendBarConfig,
            stages: List<Stage>
        ): Stage? {
            return weekendBar.getLastSelectedStage() ?: config.stages.firstOrNull {
                it.name.equals(config.defaultStageName, ignoreCase = true)
            }
        }

        @JvmStatic
        fun markReminderButtonChecked(weekendBar: WeekendBar) {
            weekendBar.setNotificationButtonBackground(true)
        }

        @JvmStatic
        fun scrollToDropdown(weekendBar: WeekendBar, dropdownView: WeekendBarDropdown) {
            // The visible band runs from scrollX plus the left padding to scrollX plus width minus
            // the right padding. With scrollX 0, width 300 and padding 16 it spans 16 to 284, so a
            // dropdown spanning 250 to 350 triggers scrollTo(234, 0).
            weekendBar.binding.scrollView.run {
                val visibleLeft = scrollX + paddingLeft
                val visibleRight = scrollX + width - paddingRight
                val dropdownPosition = dropdownView.left to dropdownView.right

                if (dropdownPosition.first < visibleLeft || dropdownPosition.second > visibleRight)
                    scrollTo(dropdownView.left - paddingLeft, 0)
            }
        }
    }
}
