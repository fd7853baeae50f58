package app.config

/** What a menu's weekend bar shows, under the name the tile screen's state reads. */
typealias MenuConfig = barconfig.WeekendBarConfig
