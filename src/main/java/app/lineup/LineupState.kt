package app.lineup

import barconfig.WeekendBarConfig

/** The line-up with a weekend bar: the bar's weekends ([weekendData], null until loaded) and whether it lists nothing. */
data class LineupState(val weekendData: WeekendBarConfig?, val isEmpty: Boolean)
