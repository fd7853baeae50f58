package features

import app.settings.StringKey
import com.synotec.presents.data.model.Item

/** The timetable's empty-state texts and icon colour (item settings; keys: their names). */
object EmptyScheduleTitle : StringKey("EmptyScheduleTitle")
object EmptyScheduleMessage : StringKey("EmptyScheduleMessage")
object EmptyScheduleIconColor : StringKey("EmptyScheduleIconColor")

/** Whether a screen shows its search field: the item's `HasSearchBar`, else [default]. */
object SearchFeature {
    fun isEnabled(item: Item, default: Boolean): Boolean =
        item.extraProperties[app.settings.HasSearchBarSetting.INSTANCE.key]?.equals("true", ignoreCase = true) ?: default
}
