/*
 * Declares the item-utility settings as singleton keys of four kinds: boolean preferences
 * defaulting to false, text preferences defaulting to null, colour keys without a default, and one
 * named setting.
 */
package app.settings

// The item-utilities settings; each key is its class name.

object HideByDayPills : BooleanPreference("HideByDayPills", false)
object ShowByStagePill : BooleanPreference("ShowByStagePill", false)
object HideEventDayOfWeek : StringPreferenceBase("HideEventDayOfWeek", null)
object HideSetTimeReminderIcon : ColorKey("HideSetTimeReminderIcon")
object StageFilterFontColor : ColorKey("StageFilterFontColor")
/**
 * Unlike most keys here, this key drops the class name's "Setting" suffix, as does
 * WeekendBarDescriptionLinesSetting's key below.
 */
object StageFontAlphaSetting : StringPreferenceBase("StageFontAlpha", null)
object WeekendBarBackgroundColor : ColorKey("WeekendBarBackgroundColor")
object WeekendBarBorderColor : ColorKey("WeekendBarBorderColor")
object WeekendBarFontColor : ColorKey("WeekendBarFontColor")
object WeekendBarFontSelectedColor : ColorKey("WeekendBarFontSelectedColor")
object WeekendBarPillsBackgroundColor : ColorKey("WeekendBarPillsBackgroundColor")
object WeekendBarSelectedColor : ColorKey("WeekendBarSelectedColor")
object WeekendBarDescriptionLinesSetting : NamedSetting("WeekendBarDescriptionLines")
