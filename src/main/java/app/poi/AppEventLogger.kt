package app.poi

/** The app's event log, as the map's view model names it. */
typealias AppEventLogger = app.core.Dispatcher
