package config

import app.settings.StringKey
import preferences.StringPreference

/** App-domain setting: minutes after midnight at which a festival day starts (later hours count to the day before). */
object DayStartOffsetKey : StringPreference("DayStartOffset", "0")

/** App-domain setting: "true" puts all events in one week. */
object SingleWeekKey : StringPreference("SingleWeek", "false")

/** The widget item's property holding the widget's configuration (JSON). */
object WidgetItemKey : StringKey("WidgetConfiguration")
